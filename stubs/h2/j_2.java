// Stand-in for a small Play Billing option object that the billing builder takes (its kind is the only value).
package h2;

public class j_2 {
    public final int a;

    public j_2(int kind) {
        this.a = kind;
    }
}
