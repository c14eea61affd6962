/*
 * Callbacks the card-detail presenter reports to its screen: loading, toasts, failures, the card
 * list or why it could not be read, operation and recharge results, and the withdrawal fee text.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;

public interface BanKCardDetailView {
    void showLoading();

    void hideLoading();

    boolean isActivityFinish();

    void showToastMsg(String msg);

    void onRequestFailure(int code, String msg);

    void onRequestSuccess(StatusResult result);

    void onBankCardSuccess(BankCardInfo bankCardInfo);

    /**
     * code 66: no card is bound.
     */
    void onBankCardFailure(int code, String msg);

    void onRechangeSuccess(StatusResult result);

    void onWithdrawFeeTextSuccess(String text);
}
