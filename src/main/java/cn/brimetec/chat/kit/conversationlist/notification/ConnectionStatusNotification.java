package cn.brimetec.chat.kit.conversationlist.notification;

/**
 * Tells that the IM connection is not up; value is the text that says its state.
 */
public class ConnectionStatusNotification extends StatusNotification {
    private final String value;

    public ConnectionStatusNotification(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
