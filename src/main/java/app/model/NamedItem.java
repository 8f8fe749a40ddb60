package app.model;

/**
 * An item of a list that can be ordered by name.
 */
public class NamedItem {
}
