package cn.brimetec.chat.kit.conversationlist.notification;

import cn.brimetec.chat.kit.annotation.StatusNotificationType;
import cn.brimetec.chat.kit.conversationlist.notification.viewholder.ConnectionNotificationViewHolder;
import cn.brimetec.chat.kit.conversationlist.notification.viewholder.StatusNotificationViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the view holder of a notice through the @StatusNotificationType of each holder class.
 */
public class StatusNotificationManager {
    private static final StatusNotificationManager instance = new StatusNotificationManager();
    private final Map<Class<? extends StatusNotification>, Class<? extends StatusNotificationViewHolder>> holders = new HashMap<>();

    private StatusNotificationManager() {
        register(ConnectionNotificationViewHolder.class);
    }

    public static StatusNotificationManager getInstance() {
        return instance;
    }

    private void register(Class<? extends StatusNotificationViewHolder> holderClass) {
        holders.put(holderClass.getAnnotation(StatusNotificationType.class).value(), holderClass);
    }

    public Class<? extends StatusNotificationViewHolder> getNotificationViewHolder(StatusNotification notification) {
        return holders.get(notification.getClass());
    }
}
