/*
 * Fills one list row with a stack of status notifications, building a view for each one at bind
 * time through reflection. For every notification the manager supplies a holder class, and that
 * class is constructed with the fragment. Its @LayoutRes layout is inflated, the holder is bound
 * to the view and filled with the notification, and the view is appended to the container in list
 * order.
 */
package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.annotation.LayoutRes;
import cn.brimetec.chat.kit.conversationlist.notification.StatusNotification;
import cn.brimetec.chat.kit.conversationlist.notification.StatusNotificationManager;
import cn.brimetec.chat.kit.conversationlist.notification.viewholder.StatusNotificationViewHolder;

import com.zhiliaoim.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class StatusNotificationContainerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.notificationContainerLayout)
    LinearLayout containerLayout;

    public StatusNotificationContainerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Fragment fragment, View parentView, List<StatusNotification> notifications) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        // Clears views from a previous bind so a reused row does not keep stale notifications.
        containerLayout.removeAllViews();
        for (StatusNotification notification : notifications) {
            try {
                Class<? extends StatusNotificationViewHolder> holderClass = StatusNotificationManager.getInstance().getNotificationViewHolder(notification);
                // getConstructor finds only a public constructor taking exactly a Fragment;
                // without one, NoSuchMethodException is printed and this notification is skipped
                // while the rest still show.
                Constructor<? extends StatusNotificationViewHolder> constructor = holderClass.getConstructor(Fragment.class);
                StatusNotificationViewHolder holder = constructor.newInstance(fragment);

                // The holder class must carry @LayoutRes, because resId() is read from the result
                // directly.
                LayoutRes layoutRes = holderClass.getAnnotation(LayoutRes.class);
                // parentView must be a ViewGroup; it only supplies layout params here, since the
                // view is added to containerLayout below.
                View view = inflater.inflate(layoutRes.resId(), (ViewGroup) parentView, false);
                ButterKnife.bind(holder, view);
                holder.onBind(view, notification);
                containerLayout.addView(view);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
