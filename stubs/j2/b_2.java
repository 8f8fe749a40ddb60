// Stand-in for a Play services API client handle; nothing of it is used here.
package j2;

public class b_2 {
}
