/*
 * Claims a lottery red packet for a chat message. It posts the lottery id, the current uid, the
 * message's uid and the conversation type. On success it sets the red-packet content's statusType
 * to 3, saves it through ChatManager and shows the amount. The message object is captured by the
 * callback and changed in place.
 */
package cn.brimetec.chat.redpacketui.presenter;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.redpacketui.presenter.view.FakeLotteryView;
import cn.brimetec.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class FakeLotteryPresenter extends NewBasePresenter<FakeLotteryView> {

    public void fakeLottery(final Message message, String lotteryId, int conversationType){
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lotteryId", lotteryId);
        map.put("uid", ChatManager.Instance().getAccessuid());
        map.put("messageUid", message.messageUid);
        map.put("conversationType", conversationType);
        OKHttpHelper.post("https://api.redpacket.example/api/fakeLottery", map, new SimpleCallback<Double>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // Failure shows a toast and notifies the view, and leaves the message
                    // unchanged.
                    getView().showToastMsg(msg);
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(Double amount) {
                // The content must be a RedPacketMessageContent, or the cast throws. The stored
                // message is updated before the view is told, even if the activity has already
                // finished.
                RedPacketMessageContent redPacketMessageContent = (RedPacketMessageContent) message.content;
                redPacketMessageContent.statusType = 3;
                ChatManager.Instance().updateMessage(message.messageId, redPacketMessageContent);
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // The Double amount is turned into text with String.valueOf, so 2.0 is shown
                    // as "2.0" and a null amount as "null".
                    getView().onFakeLotterySuccess(String.valueOf(amount));
                }
            }
        });
    }
}
