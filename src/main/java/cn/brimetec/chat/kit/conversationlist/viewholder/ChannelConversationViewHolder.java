/*
 * Renders a channel conversation row and adds an unsubscribe entry to the row's context menu.
 * onBindConversationInfo reads the channel's info from ChatManager and sets the name and round
 * avatar. The menu handler passes the conversation to the list's view model.
 */
package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.annotation.ConversationContextMenuItem;
import cn.brimetec.chat.kit.annotation.ConversationInfoType;
import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;

import com.zhiliaoim.R;

@ConversationInfoType(type = Conversation.ConversationType.Channel, line = 0)
@EnableContextMenu
public class ChannelConversationViewHolder extends ConversationViewHolder {
    public ChannelConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBindConversationInfo(ConversationInfo conversationInfo) {
        String name;
        String portrait;
        ChannelInfo channelInfo = ChatManager.Instance().getChannelInfo(conversationInfo.conversation.target, false);
        if (channelInfo != null) {
            name = channelInfo.name;
            portrait = channelInfo.portrait;
        } else {
            // With no channel info the name falls back to the raw target, e.g. target "abc" shows
            // "Channel<abc>". The portrait is null, so the avatar loader gets only the ic_channel
            // resource.
            name = "Channel<" + conversationInfo.conversation.target + ">";
            portrait = null;
        }
        nameTextView.setText(name);
        GlideUtils.loadRoundAvatar(fragment.getContext(),R.mipmap.ic_channel,portrait, portraitImageView);
    }

    /**
     * The annotation registers this method as a context menu item that asks for confirmation
     * first, with priority 0 and tag unSubscribe_channel.
     */
    @ConversationContextMenuItem(title = "取消收听", confirm = true, confirmPrompt = "确认取消订阅频道？", priority = 0, tag = "unSubscribe_channel")
    public void unSubscribeChannel(View contextMenuView, ConversationInfo conversationInfo) {
        conversationListViewModel.unSubscribeChannel(conversationInfo);
    }
}
