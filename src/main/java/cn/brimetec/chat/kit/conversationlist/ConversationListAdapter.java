package cn.brimetec.chat.kit.conversationlist;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.annotation.ConversationContextMenuItem;
import cn.brimetec.chat.kit.annotation.ConversationInfoType;
import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.conversationlist.notification.StatusNotification;
import cn.brimetec.chat.kit.conversationlist.viewholder.ChannelConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.ConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.GroupConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.SingleConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.StatusNotificationContainerViewHolder;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;

import com.zhiliaoim.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the conversation list: the status row first while there are notices, then one row per
 * conversation, drawn by the holder whose @ConversationInfoType names its type and line. A tap
 * opens the conversation.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_STATUS = -1;
    private static final List<Class<? extends ConversationViewHolder>> HOLDERS = Arrays.asList(
            SingleConversationViewHolder.class, GroupConversationViewHolder.class, ChannelConversationViewHolder.class);
    private final Fragment fragment;
    private List<ConversationInfo> conversations = Collections.emptyList();
    List<StatusNotification> notifications = Collections.emptyList();

    ConversationListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    void setConversations(List<ConversationInfo> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    private int statusRows() {
        return notifications.isEmpty() ? 0 : 1;
    }

    private ConversationInfo conversationAt(int position) {
        return conversations.get(position - statusRows());
    }

    @Override
    public int getItemCount() {
        return statusRows() + conversations.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < statusRows()) {
            return TYPE_STATUS;
        }
        Conversation conversation = conversationAt(position).conversation;
        for (int i = 0; i < HOLDERS.size(); i++) {
            ConversationInfoType infoType = HOLDERS.get(i).getAnnotation(ConversationInfoType.class);
            if (infoType.type() == conversation.type && infoType.line() == conversation.line) {
                return i;
            }
        }
        throw new IllegalArgumentException("no row for " + conversation.type + " line " + conversation.line);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_STATUS) {
            return new StatusNotificationContainerViewHolder(inflater.inflate(R.layout.conversationlist_item_notification_container, parent, false));
        }
        View itemView = inflater.inflate(R.layout.conversationlist_item_conversation, parent, false);
        try {
            final ConversationViewHolder holder = HOLDERS.get(viewType)
                    .getConstructor(Fragment.class, RecyclerView.Adapter.class, View.class)
                    .newInstance(fragment, this, itemView);
            itemView.setOnClickListener(v -> fragment.startActivity(new Intent(fragment.getContext(), ConversationActivity.class)
                    .putExtra("conversation", conversationAt(holder.getAdapterPosition()).conversation)));
            if (holder.getClass().isAnnotationPresent(EnableContextMenu.class)) {
                itemView.setOnLongClickListener(v -> showContextMenu(holder, conversationAt(holder.getAdapterPosition())));
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StatusNotificationContainerViewHolder) {
            ((StatusNotificationContainerViewHolder) holder).onBind(fragment, holder.itemView, notifications);
        } else {
            ((ConversationViewHolder) holder).onBind(conversationAt(position));
        }
    }

    /**
     * Lists the holder's @ConversationContextMenuItem methods by priority; the one picked is called
     * with the row's view and conversation, after its confirmPrompt when it asks for one.
     */
    private boolean showContextMenu(final ConversationViewHolder holder, final ConversationInfo conversationInfo) {
        final List<Method> items = new ArrayList<>();
        for (Method method : holder.getClass().getMethods()) {
            if (method.isAnnotationPresent(ConversationContextMenuItem.class)) {
                items.add(method);
            }
        }
        if (items.isEmpty()) {
            return false;
        }
        Collections.sort(items, Comparator.comparingInt(m -> m.getAnnotation(ConversationContextMenuItem.class).priority()));
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getAnnotation(ConversationContextMenuItem.class).title();
        }
        new AlertDialog.Builder(fragment.getContext()).setItems(titles, (dialog, which) -> {
            final Method method = items.get(which);
            ConversationContextMenuItem item = method.getAnnotation(ConversationContextMenuItem.class);
            if (item.confirm()) {
                new AlertDialog.Builder(fragment.getContext())
                        .setMessage(item.confirmPrompt())
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (d, w) -> invoke(method, holder, conversationInfo))
                        .show();
            } else {
                invoke(method, holder, conversationInfo);
            }
        }).show();
        return true;
    }

    private static void invoke(Method method, ConversationViewHolder holder, ConversationInfo conversationInfo) {
        try {
            method.invoke(holder, holder.itemView, conversationInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
