package cn.brimetec.chat.redpacketui.presenter.view;

public interface FakeLotteryView {
    void showLoading();

    void hideLoading();

    boolean isActivityFinish();

    void showToastMsg(String msg);

    void onRequestFailure(int code, String msg);

    /**
     * money is the amount this user got from the red packet.
     */
    void onFakeLotterySuccess(String money);
}
