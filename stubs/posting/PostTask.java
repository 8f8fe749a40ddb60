// Stand-in for the play-services Tasks runnable that hands a result to its consumer (kind 3) on the handler's thread.
package posting;

import tasks.ResultConsumer;

public final class PostTask implements Runnable {
    public final ResultConsumer consumer;
    public final int kind;
    public final Object result;

    public PostTask(ResultConsumer consumer, int kind, Object result) {
        this.consumer = consumer;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        consumer.accept(result);
    }
}
