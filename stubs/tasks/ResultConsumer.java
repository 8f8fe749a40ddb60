// Stand-in for play-services' Tasks result consumer.
package tasks;

public interface ResultConsumer {
    void accept(Object result);
}
