// Stand-in for Play Billing's PurchasesUpdatedListener.
package o1;

import java.util.List;

public interface h_2 {
    void d(e_2 result, List purchases);
}
