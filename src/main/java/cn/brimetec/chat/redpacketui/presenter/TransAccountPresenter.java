package cn.brimetec.chat.redpacketui.presenter;

/**
 * Presenter of a transfer: the transfer row holds a field of it. It makes no request; the
 * transfer is shown by RPTransAccountActivity.
 */
public class TransAccountPresenter {
}
