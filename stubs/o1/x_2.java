// Stand-in for a Play Billing callback interface the settings holder is declared with; none of its methods is called.
package o1;

public interface x_2 {
}
