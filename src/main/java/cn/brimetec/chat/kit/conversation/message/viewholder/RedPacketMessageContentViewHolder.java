/*
 * Renders a red-packet or transfer message as a chat bubble and opens the matching screen when the
 * bubble is tapped. onBind reads the RedPacketMessageContent and uses statusType and redpacketType
 * to choose the greeting, label, icon, amount and background. It picks the sent or received
 * background by comparing the sender with the current user. Taps on the bubble reach
 * onViewClicked, which either starts RPTransAccountActivity for a result or hands the message to
 * RPRedPacketUtil. The layout annotations give sent messages one row layout and received messages
 * another.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.brimetec.chat.kit.annotation.EnableContextMenu;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.annotation.ReceiveLayoutRes;
import cn.brimetec.chat.kit.annotation.SendLayoutRes;
import cn.brimetec.chat.kit.common.LoadingCallback;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.redpacketui.presenter.TransAccountPresenter;
import cn.brimetec.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.brimetec.chat.redpacketui.utils.MoneyUtil;
import cn.brimetec.chat.redpacketui.utils.RPRedPacketUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import com.zhiliaoim.R;

import java.text.SimpleDateFormat;

@MessageContentType(RedPacketMessageContent.class)
@EnableContextMenu
@SendLayoutRes(resId = R.layout.im_row_sent_red_packet)
@ReceiveLayoutRes(resId = R.layout.im_row_received_red_packet)
public class RedPacketMessageContentViewHolder extends NormalMessageContentViewHolder {

    /**
     * These views are filled by the companion binder from whichever row layout was inflated;
     * bubble also carries the click listener.
     */
    @Bind(R.id.bubble)
    RelativeLayout bubble;
    @Bind(R.id.tv_greeting)
    TextView tv_greeting;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_sponsor_name)
    TextView tv_sponsor_name;
    @Bind(R.id.iv_money_icon)
    ImageView ivMoneyIcon;
    private RedPacketMessageContent redPacketContent;
    /**
     * Recomputed on every bind; it decides which of each pair of backgrounds the branches below
     * apply.
     */
    private boolean isSelf;
    private TransAccountPresenter mTransAccountPresenter;

    public RedPacketMessageContentViewHolder(FragmentActivity fragmentActivity, RecyclerView.Adapter adapter, View itemView) {
        super(fragmentActivity, adapter, itemView);
    }

    /**
     * Returns true for the "forward" and "recall" tags without asking the parent; every other tag
     * is decided by the parent's filter.
     */
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        if ("forward".equals(tag)) {
            return true;
        } else if ("recall".equals(tag)) {
            return true;
        }
        return super.contextMenuItemFilter(uiMessage, tag);
    }

    @Override
    public void onBind(UiMessage uiMessage) {
        redPacketContent = (RedPacketMessageContent) uiMessage.message.content;
        isSelf = redPacketContent.sender.name.equals(ChatManager.Instance().getAccessuid());
        int sendBg = R.mipmap.bg_rp_send;
        int receiveBg = R.mipmap.bg_rp_received;
        // Holders are reused, and several branches hide tv_amount with GONE, so it is made visible
        // first; otherwise a row once bound as a red packet would keep the amount hidden when
        // rebound as a 2008 message.
        tv_amount.setVisibility(View.VISIBLE);
        // Only statusType 0 to 4 have cases; any other value matches none, so the views keep what
        // the previous bind set, except that tv_amount is visible.
        switch (redPacketContent.statusType) {
            case 0:
                // In cases 0 to 2, redpacketType 2008 shows the amount, formatted by MoneyUtil
                // through R.string.format_money, under the im_transfer label; any other type hides
                // the amount and shows the message greeting under im_red_packet.
                if (redPacketContent.redpacketType == 2008) {
                    tv_greeting.setText(redPacketContent.greeting);
                    tv_sponsor_name.setText(R.string.im_transfer);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_transfer_accounts);
                    tv_amount.setText(String.format(context.getString(R.string.format_money), MoneyUtil.stringNumberFormat(redPacketContent.money)));
                    if (isSelf) {
                        bubble.setBackgroundResource(sendBg);
                    } else {
                        bubble.setBackgroundResource(receiveBg);
                    }
                } else {
                    tv_amount.setVisibility(View.GONE);
                    tv_greeting.setText(redPacketContent.greeting);
                    tv_sponsor_name.setText(R.string.im_red_packet);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_red_packed);
                    if (isSelf) {
                        bubble.setBackgroundResource(sendBg);
                    } else {
                        bubble.setBackgroundResource(receiveBg);
                    }
                }
                break;
            // From case 1 on, only the _done backgrounds are used; only case 0 uses bg_rp_send and
            // bg_rp_received.
            case 1:
                if (redPacketContent.redpacketType == 2008) {
                    // For 2008, the greeting is replaced by one of two fixed strings chosen by
                    // isSelf rather than taken from the message.
                    if (isSelf) {
                        tv_greeting.setText("\u5df2\u88ab\u9886\u53d6");
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                    } else {
                        tv_greeting.setText("\u5df2\u6536\u94b1");
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                    }
                    tv_amount.setText(String.format(context.getString(R.string.format_money), MoneyUtil.stringNumberFormat(redPacketContent.money)));
                    tv_sponsor_name.setText(R.string.im_transfer);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_trans_receipt);
                } else {
                    tv_amount.setVisibility(View.GONE);
                    tv_greeting.setText(redPacketContent.greeting);
                    tv_sponsor_name.setText(R.string.im_red_packet);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_open_redpacket);
                    if (isSelf) {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                    } else {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                    }
                }
                break;
            case 2:
                if (redPacketContent.redpacketType == 2008) {
                    // Both times are parsed with the same pattern in the default time zone, so
                    // only their difference matters. creatTime is parsed first, so if that parse
                    // fails, recieveTime is never parsed.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long createTime = 0;
                    long endTime = 0;
                    try {
                        createTime = simpleDateFormat.parse(redPacketContent.creatTime).getTime();
                        endTime = simpleDateFormat.parse(redPacketContent.recieveTime).getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The expiry text shows when the refund came a day or more after the create
                    // time. If a parse fails and leaves 0, the other text shows.
                    if (endTime - DateUtils.DAY_IN_MILLIS >= createTime) {
                        //过期退款
                        tv_greeting.setText("\u5df2\u8fc7\u671f");
                    } else {
                        // A refund 23 hours after creation lands here, because endTime minus
                        // 86,400,000 ms is one hour before createTime; at 25 hours the branch
                        // above is taken.
                        tv_greeting.setText("\u5df2\u9000\u6b3e");
                    }
                    if (isSelf) {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                    } else {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                    }
                    tv_amount.setText(String.format(context.getString(R.string.format_money), MoneyUtil.stringNumberFormat(redPacketContent.money)));
                    tv_sponsor_name.setText(R.string.im_transfer);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_trans_refund);
                } else {
                    tv_amount.setVisibility(View.GONE);
                    tv_greeting.setText(redPacketContent.greeting);
                    tv_sponsor_name.setText(R.string.im_red_packet);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_red_packed);
                    if (isSelf) {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                    } else {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                    }
                }
                break;
            // Cases 3 and 4 ignore redpacketType and always use the red-packet layout; they differ
            // only in the icon.
            case 3:
                tv_amount.setVisibility(View.GONE);
                tv_greeting.setText(redPacketContent.greeting);
                tv_sponsor_name.setText(R.string.im_red_packet);
                ivMoneyIcon.setImageResource(R.mipmap.ic_open_redpacket);
                if (isSelf) {
                    bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                } else {
                    bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                }
                break;
            case 4:
                tv_amount.setVisibility(View.GONE);
                tv_greeting.setText(redPacketContent.greeting);
                tv_sponsor_name.setText(R.string.im_red_packet);
                ivMoneyIcon.setImageResource(R.mipmap.ic_red_packed);
                if (isSelf) {
                    bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                } else {
                    bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                }
                break;
        }
    }

    /**
     * Reads the content again from the inherited message field rather than redPacketContent, then
     * branches on redpacketType the same way onBind does.
     */
    @OnClick(R.id.bubble)
    public void onViewClicked() {
        RedPacketMessageContent redpacket = (RedPacketMessageContent) message.message.content;
        if (redpacket.redpacketType == 2008) {
            // The transfer screen gets is_create_transfer=false, the packet id under lottery_id
            // and the whole Message under is_message. It is started for a result with request code
            // 0x29c, so the hosting activity's onActivityResult receives that code.
            Intent intent = new Intent(context, RPTransAccountActivity.class);
            intent.putExtra("is_create_transfer", false);
            intent.putExtra("lottery_id", redpacket.redpacketID);
            intent.putExtra("is_message", message.message);
            context.startActivityForResult(intent, 0x29c);
        } else {
            // context is cast to LoadingCallback, so the hosting activity must implement it or
            // this tap throws ClassCastException.
            RPRedPacketUtil.getInstance().openRedPacket(message.message, context, (LoadingCallback) context);
        }
    }

    @Override
    protected void setSendStatus(Message curMsg) {
        super.setSendStatus(curMsg);
    }
}
