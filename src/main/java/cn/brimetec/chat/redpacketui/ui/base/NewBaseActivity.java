package cn.brimetec.chat.redpacketui.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the wallet screens: shows its layout, attaches the presenter to the screen as its view
 * while the screen lives, shows loading, toasts and failure messages.
 */
public abstract class NewBaseActivity<V, P extends NewBasePresenter<V>> extends FragmentActivity {
    protected final P presenter;
    private final int layout;
    private ProgressDialog loading;

    protected NewBaseActivity(P presenter, int layout) {
        this.presenter = presenter;
        this.layout = layout;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        presenter.attach((V) this);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        hideLoading();
        super.onDestroy();
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public boolean isActivityFinish() {
        return isFinishing();
    }

    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void onRequestFailure(int code, String msg) {
        showToastMsg(msg);
    }

    /**
     * The text of the screen's field.
     */
    protected String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }
}
