package app.model;

/**
 * A list item with the name it is ordered by.
 */
public class NamedEntry extends NamedItem {
    public String name;
}
