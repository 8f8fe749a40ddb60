// Stand-in for Google datatransport's Priority.
package p1;

public enum c {
    DEFAULT, VERY_LOW, HIGHEST
}
