/*
 * Shows a shared contact card as a chat row and opens that user's profile when tapped. onBind
 * takes the user id from the ShareCardMessageContent, fetches the UserInfo through ChatManager,
 * and shows its display name and portrait through GlideUtils. The fetched UserInfo is kept in a
 * field so that onViewClicked can hand it to UserInfoActivity.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.annotation.ReceiveLayoutRes;
import cn.brimetec.chat.kit.annotation.SendLayoutRes;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.message.ShareCardMessageContent;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.zhiliaoim.R;

@MessageContentType(ShareCardMessageContent.class)
@EnableContextMenu
@SendLayoutRes(resId = R.layout.conversation_item_sharecard_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_sharecard_receive)
public class ShareCardMessageContentViewHolder extends NormalMessageContentViewHolder {
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;

    /**
     * This field is shared between onBind and onViewClicked, so a tap opens the user from this
     * holder's most recent bind.
     */
    private UserInfo userInfo;

    public ShareCardMessageContentViewHolder(FragmentActivity fragmentActivity, RecyclerView.Adapter adapter, View itemView) {
        super(fragmentActivity, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage uiMessage) {
        String userId = ((ShareCardMessageContent) uiMessage.message.content).getUserid();
        userInfo = ChatManager.Instance().getUserInfo(userId, true);
        tv_name.setText(userInfo.displayName);
        GlideUtils.loadRoundAvatar(context, R.mipmap.ic_portrait, userInfo.portrait, iv_portrait);
    }

    @OnClick(R.id.ll_examine)
    public void onViewClicked() {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // The profile screen must read the user back under the "userInfo" key.
        intent.putExtra("userInfo", userInfo);
        context.startActivity(intent);
    }
}
