// Stand-in for Play Billing's BillingResult: the response code (0 OK, 1 user cancelled, 3 billing unavailable, ...).
package o1;

public class e_2 {
    public final int a;

    public e_2(int responseCode) {
        this.a = responseCode;
    }
}
