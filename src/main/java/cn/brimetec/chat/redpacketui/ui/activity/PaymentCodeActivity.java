/*
 * Manages the payment password: setting a first one, changing it with the old one, or resetting it
 * with an SMS code. onCreate asks for the user's info, and onUserInfoSuccess keeps the mobile that
 * both the code request and the reset send. Results are toasted, and the screen stays open.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.presenter.PaymentCodePresenter;
import cn.brimetec.chat.redpacketui.presenter.view.PaymentCodeView;
import cn.brimetec.chat.redpacketui.ui.base.NewBaseActivity;

import com.zhiliaoim.R;

/**
 * Sets, changes or, with an SMS code sent to the user's mobile, resets the payment password.
 */
public class PaymentCodeActivity extends NewBaseActivity<PaymentCodeView, PaymentCodePresenter> implements PaymentCodeView {
    /**
     * Null until onUserInfoSuccess runs, so a code request or reset made before then sends null.
     */
    private String mobile;

    public PaymentCodeActivity() {
        super(new PaymentCodePresenter(), R.layout.rp_payment_code_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.getUserInfo(this);
        findViewById(R.id.btn_set).setOnClickListener(v -> presenter.getAddMoneyCode(text(R.id.et_password)));
        // The new password goes first, then the old one.
        findViewById(R.id.btn_change).setOnClickListener(v -> presenter.updatePaymentCode(text(R.id.et_password), text(R.id.et_old_password)));
        findViewById(R.id.btn_send_code).setOnClickListener(v -> presenter.requestPhongCode(mobile));
        // The same et_password field serves as the new password for setting, changing and
        // resetting.
        findViewById(R.id.btn_reset).setOnClickListener(v -> presenter.getForgetPaymentCode(text(R.id.et_code), mobile, text(R.id.et_password)));
    }

    @Override
    public void showcodemsg(boolean sent) {
        ((TextView) findViewById(R.id.tv_code_state)).setText(sent ? R.string.code_sent : R.string.code_not_sent);
    }

    @Override
    public void RequestSuccess(StatusResult result) {
        showToastMsg(result.getMsg());
    }

    @Override
    public void onUserInfoSuccess(String mobile) {
        this.mobile = mobile;
        ((TextView) findViewById(R.id.tv_mobile)).setText(mobile);
    }
}
