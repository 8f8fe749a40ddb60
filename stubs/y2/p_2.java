// Stand-in for Play services' Task; the completion listeners here do not read it.
package y2;

public abstract class p_2 {
}
