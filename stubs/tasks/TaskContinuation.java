// Stand-in for play-services' SuccessContinuation: the next task, made from the previous task's result.
package tasks;

public interface TaskContinuation {
    PendingTask handleAppSettings(Object value);
}
