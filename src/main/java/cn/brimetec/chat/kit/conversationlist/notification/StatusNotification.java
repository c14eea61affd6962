package cn.brimetec.chat.kit.conversationlist.notification;

/**
 * A notice in the status row on top of the conversation list. Its view holder is the class whose
 * @StatusNotificationType names the notice's class.
 */
public abstract class StatusNotification {
}
