/**
 * Command listener of a UiElement: receives the element's command id and data when it fires.
 */
public interface Drawable {
    /**
     * data is whatever the element was built with and may be null.
     */
    void handleEvent(int commandId, Object data);
}
