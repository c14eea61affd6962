/*
 * Renders a group conversation row in two stages. It first paints the avatar, the icon-prefixed
 * name and the burn-after-reading marker from values cached in sp, under keys built from the
 * group's target id. It then looks the group up off the main thread. When the lookup returns a
 * group that has a type, it refreshes those views and writes the fresh values back to sp. The burn
 * marker comes from the group's extra JSON, with defaults when that JSON is absent or can't be
 * parsed.
 */
package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.annotation.ConversationInfoType;
import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.ExtraGroupInfo;
import cn.wildfirechat.model.GroupInfo;

import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;
import com.zhiliaoim.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

@ConversationInfoType(type = Conversation.ConversationType.Group, line = 0)
@EnableContextMenu
public class GroupConversationViewHolder extends ConversationViewHolder {
    public GroupConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBindConversationInfo(final ConversationInfo conversationInfo) {
        // getGroupInfo runs on an io thread and the result arrives on the main thread. The cached
        // values applied synchronously below therefore give the row an immediate picture, and this
        // callback refreshes it later. The subscription is kept in lookup.
        lookup = Observable.just(conversationInfo)
                .map(new Function<ConversationInfo, GroupInfo>() {
                    @Override
                    public GroupInfo apply(ConversationInfo conversationInfo) throws Exception {
                        return ChatManagerHolder.gChatManager.getGroupInfo(conversationInfo.conversation.target, false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupInfo>() {
                    @Override
                    public void accept(final GroupInfo groupInfo) throws Exception {
                        // A missing group, or a group with no type, leaves both the row and the
                        // cache untouched, so the cached values stay on screen.
                        if (groupInfo == null)
                            return;
                        if (groupInfo.type == null)
                            return;
                        String name = groupInfo.name;
                        String portrait = groupInfo.portrait;

                        Gson gson = new Gson();
                        ExtraGroupInfo extraGroupInfo;
                        boolean parsed = false;
                        // Empty extra data yields a fresh ExtraGroupInfo. Malformed JSON also
                        // yields one: the parse error is printed and not rethrown, so the row
                        // still updates.
                        if (StringUtils.isEmpty(groupInfo.extra)) {
                            extraGroupInfo = new ExtraGroupInfo();
                        } else {
                            try {
                                extraGroupInfo = gson.fromJson(groupInfo.extra, ExtraGroupInfo.class);
                                parsed = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                extraGroupInfo = new ExtraGroupInfo();
                            }
                        }
                        // Defaults apply only when the extra data is missing or unparseable
                        if (!parsed) {
                            extraGroupInfo.setMemberCall(1);
                            extraGroupInfo.setBurnAfterReading(1);
                            extraGroupInfo.setNotice("");
                            extraGroupInfo.setQrCodeNo(0);
                            extraGroupInfo.setGroupStatus(0);
                            extraGroupInfo.setModifynickname(0);
                        }

                        // The flag is written to the cache below together with the name and
                        // portrait. Each key appends portrait, name or isBurnAfterReading to the
                        // target, e.g. target g1 gives g1portrait.
                        boolean isBurnAfterReading;

                        // A value of 0 turns the marker on: the icon shows and true is cached. The
                        // defaults set 1, so the icon is hidden and false is cached.
                        if (extraGroupInfo.getBurnAfterReading() == 0) {
                            iv_burn.setVisibility(View.VISIBLE);
                            isBurnAfterReading = true;
                        } else {
                            iv_burn.setVisibility(View.GONE);
                            isBurnAfterReading = false;
                        }

                        //刷新群聊头像
                        if (StringUtils.isEmpty(sp.getString(conversationInfo.conversation.target + "portrait", ""))) {
                            // The avatar is reloaded only when nothing is cached or the cached URL
                            // differs from the fresh one. When they match, the synchronous load
                            // below has already shown it.
                            GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_group_contact_default, portrait, portraitImageView);
                        } else if (!sp.getString(conversationInfo.conversation.target + "portrait", "").equals(portrait)) {
                            GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_group_contact_default, portrait, portraitImageView);
                        }

                        //刷新群聊名称
                        if (StringUtils.isEmpty(sp.getString(conversationInfo.conversation.target + "name", ""))) {
                            // The ImageSpan covers indices 0 to 2, so the two-character prefix is
                            // replaced by the group icon. A name "Team" renders as the icon
                            // followed by Team.
                            SpannableStringBuilder style = new SpannableStringBuilder();
                            style.append("图标" + name);
                            style.setSpan(
                                    new ImageSpan(fragment.getContext(), R.mipmap.icon_group),
                                    0,
                                    2,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            );
                            nameTextView.setText(style);
                        } else if (!sp.getString(conversationInfo.conversation.target + "name", "").equals(name)) {
                            SpannableStringBuilder style = new SpannableStringBuilder();
                            style.append("图标" + name);
                            style.setSpan(
                                    new ImageSpan(fragment.getContext(), R.mipmap.icon_group),
                                    0,
                                    2,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            );
                            nameTextView.setText(style);
                        }

                        //缓存头像和名字
                        sp.edit()
                                .putString(conversationInfo.conversation.target + "portrait", portrait)
                                .putString(conversationInfo.conversation.target + "name", name)
                                .putBoolean(conversationInfo.conversation.target + "isBurnAfterReading", isBurnAfterReading).apply();
                    }
                }, KEEP_CACHED_DRAWING);

        // Paints the cached avatar at once. With no cached entry, the fixed default URL is used
        // instead.
        GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_group_contact_default,
                sp.getString(conversationInfo.conversation.target + "portrait", "http://static.example/fa39c9adab2e8a6d04b10c9e3a4992a.png"),
                portraitImageView);

        SpannableStringBuilder style = new SpannableStringBuilder();
        // With no cached name, only the group icon appears.
        style.append("图标" + sp.getString(conversationInfo.conversation.target + "name", ""));
        style.setSpan(
                new ImageSpan(fragment.getContext(), R.mipmap.icon_group),
                0,
                2,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        nameTextView.setText(style);

        // The burn icon follows the cached flag and stays hidden until a refresh has stored true.
        if (sp.getBoolean(conversationInfo.conversation.target + "isBurnAfterReading", false)) {
            iv_burn.setVisibility(View.VISIBLE);
        } else {
            iv_burn.setVisibility(View.GONE);
        }
    }
}
