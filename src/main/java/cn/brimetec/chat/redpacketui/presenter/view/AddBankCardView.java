/*
 * Callbacks the card-binding presenter reports to the add-card screen: loading, failures, the SMS
 * code's state, the card applied for and the binding's code and message.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.redpacketui.model.BankCardInfo;

public interface AddBankCardView {
    void showLoading();

    void hideLoading();

    boolean isActivityFinish();

    void onRequestFailure(int code, String msg);

    /**
     * sent: whether the SMS code went out.
     */
    void showcodemsg(boolean sent);

    void applyBankCardSuccess(BankCardInfo bankCardInfo);

    void bindBankCardSuccess(int code, String msg);
}
