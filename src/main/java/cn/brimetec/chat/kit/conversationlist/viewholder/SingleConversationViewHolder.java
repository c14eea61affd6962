/*
 * Binds a one-to-one conversation row. It first shows the portrait and name last stored under the
 * peer's id. It then loads the peer's user info on an IO thread and, back on the main thread,
 * refreshes whichever of the two has changed and stores the new pair. The stored entries are keyed
 * by the conversation target followed by "portrait" or "name", so every row for the same peer
 * reads and writes the same entries.
 */
package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.annotation.ConversationInfoType;
import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;

import com.ta.utdid2.android.utils.StringUtils;
import com.zhiliaoim.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

@ConversationInfoType(line=0, type=Conversation.ConversationType.Single)
@EnableContextMenu
public class SingleConversationViewHolder extends ConversationViewHolder {
    public SingleConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBindConversationInfo(ConversationInfo conversationInfo) {
        // Fetch the user info in the background and refresh the cached portrait and name when they changed
        lookup = Observable.just(conversationInfo).map(new Function<ConversationInfo, UserInfo>() {
            @Override
            public UserInfo apply(ConversationInfo conversationInfo) throws Exception {
                return ChatManagerHolder.gChatManager.getUserInfo(conversationInfo.conversation.target, false);
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                // Results arrive through the main-thread scheduler, so this runs after the method
                // below has already drawn the stored values, and any change overwrites them.
                String displayName = ViewModelProviders.of(fragment).get(UserViewModel.class).getUserDisplayName(userInfo);
                // An empty stored portrait always forces a reload. Otherwise the avatar is
                // reloaded only when the stored URL differs from the fetched one, e.g. stored "a"
                // against fetched "b".
                if (StringUtils.isEmpty(sp.getString(conversationInfo.conversation.target+"portrait",""))||!sp.getString(conversationInfo.conversation.target+"portrait","").equals(userInfo.portrait))
                {
                    GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_portrait, userInfo.portrait, portraitImageView);
                }
                // The same rule applies to the name: the text is set only when nothing is stored
                // or the stored name differs from the display name the view model resolved.
                if (StringUtils.isEmpty(sp.getString(conversationInfo.conversation.target+"name",""))||!sp.getString(conversationInfo.conversation.target+"name","").equals(displayName))
                {
                    nameTextView.setText(displayName);
                }
                // Written after both comparisons so they still see the previous values; the next
                // bind for this peer starts from these.
                sp.edit().putString(conversationInfo.conversation.target+"portrait",userInfo.portrait).putString(conversationInfo.conversation.target+"name",displayName).apply();
            }
        }, KEEP_CACHED_DRAWING);
        // Show the cached values right away
        GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_portrait, sp.getString(conversationInfo.conversation.target+"portrait","http://images.example/fa39c9adab2e8a6d04b10c9e3a4992a.png"), portraitImageView);
        // Falls back to an empty name while nothing is stored for this peer, until the lookup
        // above delivers.
        nameTextView.setText(sp.getString(conversationInfo.conversation.target+"name",""));
    }
}
