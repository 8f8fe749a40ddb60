// Stand-in for play-services' Tasks call: work that gives a result.
package tasks;

public interface ResultCallable {
    Object call() throws Exception;
}
