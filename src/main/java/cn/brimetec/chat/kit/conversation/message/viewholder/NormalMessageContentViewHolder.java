package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.Message;

/**
 * Base of the message rows. The conversation screen makes a holder through the
 * (FragmentActivity, RecyclerView.Adapter, View) constructor, binds its views with ButterKnife and
 * hands each message to bind.
 */
public abstract class NormalMessageContentViewHolder extends RecyclerView.ViewHolder {
    protected FragmentActivity context;
    protected RecyclerView.Adapter adapter;
    /**
     * The message this row shows, set before onBind.
     */
    protected UiMessage message;

    public NormalMessageContentViewHolder(FragmentActivity fragmentActivity, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.context = fragmentActivity;
        this.adapter = adapter;
    }

    public void bind(UiMessage uiMessage) {
        message = uiMessage;
        onBind(uiMessage);
        setSendStatus(uiMessage.message);
    }

    public abstract void onBind(UiMessage uiMessage);

    /**
     * True hides the context menu item with this tag for the message.
     */
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        return false;
    }

    /**
     * Messages here carry no send status, so a plain row has none to show.
     */
    protected void setSendStatus(Message curMsg) {
    }
}
