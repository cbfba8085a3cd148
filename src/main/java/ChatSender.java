/**
 * Receives the text typed into the chat bar: send on the send key, cancel when the bar closes.
 */
public interface ChatSender {
    /**
     * Receives the bar's text as is, which may be empty.
     */
    void send(String text, String target);

    void cancel();
}
