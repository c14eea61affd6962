/*
 * Shows a connection-status notification row in the conversation list. The annotations tie the
 * holder to its layout and to ConnectionStatusNotification, the generated binder fills
 * statusTextView and wires the click, and onBind copies the notification's value into that text.
 */
package cn.brimetec.chat.kit.conversationlist.notification.viewholder;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.kit.annotation.LayoutRes;
import cn.brimetec.chat.kit.annotation.StatusNotificationType;
import cn.brimetec.chat.kit.conversationlist.notification.ConnectionStatusNotification;
import cn.brimetec.chat.kit.conversationlist.notification.StatusNotification;

import com.zhiliaoim.R;

@LayoutRes(resId = R.layout.conversationlist_item_notification_connection_status)
@StatusNotificationType(ConnectionStatusNotification.class)
public class ConnectionNotificationViewHolder extends StatusNotificationViewHolder {

    @Bind(R.id.statusTextView)
    TextView statusTextView;

    public ConnectionNotificationViewHolder(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onBind(View view, StatusNotification notification) {
        // The cast assumes only ConnectionStatusNotification is passed; any other type throws
        // ClassCastException.
        ConnectionStatusNotification csn = (ConnectionStatusNotification) notification;
        statusTextView.setText(csn.getValue());
    }

    @OnClick(R.id.statusTextView)
    public void onClick() {
        // Only shows a short toast; no status action is taken.
        Toast.makeText(fragment.getContext(), "status on Click", Toast.LENGTH_SHORT).show();
    }
}
