package cn.brimetec.chat.kit.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.annotation.ReceiveLayoutRes;
import cn.brimetec.chat.kit.annotation.SendLayoutRes;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.conversation.message.viewholder.NormalMessageContentViewHolder;
import cn.brimetec.chat.kit.conversation.message.viewholder.RedPacketMessageContentViewHolder;
import cn.brimetec.chat.kit.conversation.message.viewholder.ShareCardMessageContentViewHolder;
import cn.brimetec.chat.kit.conversation.message.viewholder.StickerMessageContentViewHolder;
import cn.wildfirechat.message.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Message rows: the holder is the one whose @MessageContentType names the content's class, the
 * layout its @SendLayoutRes when the current user sent the message, else its @ReceiveLayoutRes.
 */
public class MessageAdapter extends RecyclerView.Adapter<NormalMessageContentViewHolder> {
    private static final List<Class<? extends NormalMessageContentViewHolder>> HOLDERS = Arrays.asList(
            RedPacketMessageContentViewHolder.class, ShareCardMessageContentViewHolder.class, StickerMessageContentViewHolder.class);
    private final FragmentActivity activity;
    private List<UiMessage> messages = new ArrayList<>();

    MessageAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    void setMessages(List<Message> list) {
        messages = new ArrayList<>();
        for (Message message : list) {
            messages.add(new UiMessage(message));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Twice the holder's index, plus one for a received message.
     */
    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position).message;
        int received = message.sender.equals(ChatManagerHolder.gChatManager.getUserId()) ? 0 : 1;
        for (int i = 0; i < HOLDERS.size(); i++) {
            if (HOLDERS.get(i).getAnnotation(MessageContentType.class).value() == message.content.getClass()) {
                return 2 * i + received;
            }
        }
        throw new IllegalArgumentException("no row for " + message.content.getClass());
    }

    @NonNull
    @Override
    public NormalMessageContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends NormalMessageContentViewHolder> holderClass = HOLDERS.get(viewType / 2);
        int layout = viewType % 2 == 0 ? holderClass.getAnnotation(SendLayoutRes.class).resId() : holderClass.getAnnotation(ReceiveLayoutRes.class).resId();
        View itemView = LayoutInflater.from(activity).inflate(layout, parent, false);
        try {
            NormalMessageContentViewHolder holder = holderClass
                    .getConstructor(FragmentActivity.class, RecyclerView.Adapter.class, View.class)
                    .newInstance(activity, this, itemView);
            ButterKnife.bind(holder, itemView);
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NormalMessageContentViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }
}
