package cn.brimetec.chat.redpacketui.ui.base;

/**
 * A presenter reports to its view while one is attached.
 */
public class NewBasePresenter<V> {
    private V view;

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
