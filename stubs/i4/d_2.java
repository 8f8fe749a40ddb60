// Stand-in for the billing log's event-to-bytes transformer; the stand-in transport keeps events as objects.
package i4;

public final class d_2 {
}
