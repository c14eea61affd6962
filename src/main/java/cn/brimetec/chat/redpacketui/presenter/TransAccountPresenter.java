package cn.brimetec.chat.redpacketui.presenter;

/**
 * Presenter of a transfer. The transfer row holds a field of it, but the transfer is shown by
 * RPTransAccountActivity and no request is made here yet.
 */
public class TransAccountPresenter {
}
