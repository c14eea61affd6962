package cn.brimetec.chat.kit.annotation;

import cn.brimetec.chat.kit.conversationlist.notification.StatusNotification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StatusNotificationType {
    Class<? extends StatusNotification> value();
}
