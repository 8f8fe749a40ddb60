// Stand-in for the work library's job description: the work's id.
package work;

public final class WorkSpec {
    public final String id;

    public WorkSpec(String id) {
        this.id = id;
    }
}
