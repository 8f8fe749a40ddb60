// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

// A user property set event; its property holds the value (null clears it).
public final class Event {
    public final String name;
    public final Property property;

    public Event(String name, Object value) {
        this.name = name;
        this.property = new Property(value);
    }

    public static final class Property {
        public final Object value;

        public Property(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
