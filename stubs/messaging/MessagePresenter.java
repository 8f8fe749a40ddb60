// Stand-in for a library message presenter (obfuscated): its receiver gets a duration and a message request.
package messaging;

public final class MessagePresenter {
    public interface Receiver {
        void deliver(int duration, Object request);
    }

    public final Receiver receiver;

    public MessagePresenter(Receiver receiver) {
        this.receiver = receiver;
    }
}
