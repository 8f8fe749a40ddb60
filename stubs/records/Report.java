// Stand-in for a Crashlytics crash report: its id.
package records;

public final class Report {
    public final String id;

    public Report(String id) {
        this.id = id;
    }
}
