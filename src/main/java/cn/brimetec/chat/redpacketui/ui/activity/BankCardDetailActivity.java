/*
 * Lists the user's bound cards and runs recharge, withdrawal, unbinding and payment-password
 * checks against one card. onResume asks the presenter for the cards. onBankCardSuccess stores the
 * first card's number in account, which every card button then passes. onBankCardFailure clears
 * account and shows the add button only for code 66. Operation results come back through
 * onRequestSuccess, which reloads the list on 200.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.brimetec.chat.redpacketui.ui.base.NewBaseActivity;

import com.zhiliaoim.R;

/**
 * The bound cards and the withdrawal fee. Recharge, withdraw and unbind work on the first card
 * listed; without a card the screen offers to add one.
 */
public class BankCardDetailActivity extends NewBaseActivity<BanKCardDetailView, BankCardDetailPresenter> implements BanKCardDetailView {
    /**
     * Number of the first listed card: null before the list arrives and after a failure, and
     * passed to the presenter as it is.
     */
    private String account;

    public BankCardDetailActivity() {
        super(new BankCardDetailPresenter(), R.layout.rp_bank_card_detail_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fee text is fetched once per screen, while the cards are fetched in onResume, which
        // also runs after onCreate.
        presenter.getWithdrawFeeText();
        findViewById(R.id.btn_add_card).setOnClickListener(v -> startActivity(new Intent(this, AddBankCardActivity.class)));
        findViewById(R.id.btn_send_code).setOnClickListener(v -> presenter.getRechargeCode(account));
        findViewById(R.id.btn_recharge).setOnClickListener(v -> presenter.getRechargeMoney(
                text(R.id.et_amount).isEmpty() ? 0 : Double.parseDouble(text(R.id.et_amount)), account, text(R.id.et_code)));
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> presenter.getWithDrawMoney(account, text(R.id.et_password), text(R.id.et_amount)));
        findViewById(R.id.btn_unbind).setOnClickListener(v -> presenter.getRelieveBankCard(account, text(R.id.et_password)));
        findViewById(R.id.btn_check_password).setOnClickListener(v -> presenter.checkMoneyCode(text(R.id.et_password)));
    }

    /**
     * Lists the cards again when the screen comes back, e.g. from adding one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.getBankCardDetail();
    }

    @Override
    public void onRequestSuccess(StatusResult result) {
        showToastMsg(result.getMsg());
        if (result.getCode() == 200) {
            // After any successful operation reported here, the list is read again so that account
            // follows the server's current first card.
            presenter.getBankCardDetail();
        }
    }

    @Override
    public void onBankCardSuccess(BankCardInfo bankCardInfo) {
        StringBuilder cards = new StringBuilder();
        for (BankCardInfo.Card card : bankCardInfo.getBody()) {
            // Each card makes one line of bank, card type, number and holder; trim drops the last
            // newline.
            cards.append(card.bankName).append(' ').append(card.cardType).append(' ').append(card.account).append(' ').append(card.name).append('\n');
        }
        ((TextView) findViewById(R.id.tv_cards)).setText(cards.toString().trim());
        account = bankCardInfo.getBody().get(0).account;
        // Once at least one card is listed, the add button is hidden.
        findViewById(R.id.btn_add_card).setVisibility(View.GONE);
    }

    @Override
    public void onBankCardFailure(int code, String msg) {
        ((TextView) findViewById(R.id.tv_cards)).setText(msg);
        account = null;
        findViewById(R.id.btn_add_card).setVisibility(code == 66 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRechangeSuccess(StatusResult result) {
        // Unlike onRequestSuccess, a recharge result is only toasted and the list is not reloaded.
        showToastMsg(result.getMsg());
    }

    @Override
    public void onWithdrawFeeTextSuccess(String text) {
        ((TextView) findViewById(R.id.tv_fee)).setText(text);
    }
}
