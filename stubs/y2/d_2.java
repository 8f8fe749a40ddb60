// Stand-in for Play services' OnCompleteListener.
package y2;

public interface d_2 {
    void h(p_2 task);
}
