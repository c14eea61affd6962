package cn.brimetec.chat.kit.common;

/**
 * A screen that shows a request in progress.
 */
public interface LoadingCallback {
    void showLoading();

    void hideLoading();
}
