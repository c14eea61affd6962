/*
 * Opens a red packet from a screen. It builds a FakeLotteryPresenter and attaches an anonymous
 * FakeLotteryView that forwards loading to the LoadingCallback and toasts and dialogs to the
 * activity, then starts the request. The shared instance holds no state, so each call stands
 * alone.
 */
package cn.brimetec.chat.redpacketui.utils;

import android.app.AlertDialog;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.brimetec.chat.kit.common.LoadingCallback;
import cn.brimetec.chat.redpacketui.presenter.FakeLotteryPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.FakeLotteryView;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;

import com.zhiliaoim.R;

public class RPRedPacketUtil {
    private static final RPRedPacketUtil instance = new RPRedPacketUtil();

    public static RPRedPacketUtil getInstance() {
        return instance;
    }

    /**
     * Asks the wallet server for this user's share of the red packet and shows the amount got; the
     * message is then marked opened. A refusal shows the server's message.
     */
    public void openRedPacket(Message message, final FragmentActivity activity, final LoadingCallback loadingCallback) {
        // A new presenter is made per opening, so two packets opened in turn never share a view.
        FakeLotteryPresenter presenter = new FakeLotteryPresenter();
        presenter.attach(new FakeLotteryView() {
            @Override
            public void showLoading() {
                loadingCallback.showLoading();
            }

            @Override
            public void hideLoading() {
                loadingCallback.hideLoading();
            }

            @Override
            public boolean isActivityFinish() {
                return activity.isFinishing();
            }

            @Override
            public void showToastMsg(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // showToastMsg has told the reason already.
            }

            @Override
            public void onFakeLotterySuccess(String money) {
                // The amount shows in a dialog with an OK button, rounded to two places by
                // MoneyUtil.
                new AlertDialog.Builder(activity)
                        .setMessage(String.format(activity.getString(R.string.format_money), MoneyUtil.stringNumberFormat(money)))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
        // The conversation type goes as its enum ordinal, so the number sent follows the order of
        // the type's constants.
        presenter.fakeLottery(message, ((RedPacketMessageContent) message.content).redpacketID, message.conversation.type.ordinal());
    }
}
