package cn.brimetec.chat.kit.conversationlist.notification.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.conversationlist.notification.StatusNotification;

/**
 * Draws one notice in the status row. Subclasses keep the public (Fragment) constructor and name
 * their layout in @LayoutRes.
 */
public abstract class StatusNotificationViewHolder {
    protected Fragment fragment;

    public StatusNotificationViewHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onBind(View view, StatusNotification notification);
}
