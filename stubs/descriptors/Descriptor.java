package descriptors;

/** Stand-in for a library descriptor: KeyedComparator's default branch only places nulls. */
public class Descriptor {
}
