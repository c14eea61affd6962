/*
 * Callbacks the payment-password presenter reports to its screen: loading, toasts, failures, the
 * SMS code's state, operation results and the user's mobile.
 */
package cn.brimetec.chat.redpacketui.presenter.view;

import cn.brimetec.chat.kit.net.base.StatusResult;

public interface PaymentCodeView {
    void showLoading();

    void hideLoading();

    boolean isActivityFinish();

    void showToastMsg(String msg);

    void onRequestFailure(int code, String msg);

    /**
     * sent: whether the SMS code went out.
     */
    void showcodemsg(boolean sent);

    void RequestSuccess(StatusResult result);

    void onUserInfoSuccess(String mobile);
}
