/*
 * Binds a bank card in three steps. Apply sends the typed card number, mobile, name and ID number.
 * The presenter answers through applyBankCardSuccess, which keeps the first card of the reply.
 * Send-code requests the SMS code for the typed number and mobile, and bind sends the kept card's
 * details with the typed code. A 200 binding closes the screen.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.brimetec.chat.redpacketui.model.BankCardInfo;
import cn.brimetec.chat.redpacketui.presenter.BindBankCardPresenter;
import cn.brimetec.chat.redpacketui.presenter.view.AddBankCardView;
import cn.brimetec.chat.redpacketui.ui.base.NewBaseActivity;

import com.zhiliaoim.R;

/**
 * Adds a card: apply with the card's details, get the SMS code, bind the card applied for.
 */
public class AddBankCardActivity extends NewBaseActivity<AddBankCardView, BindBankCardPresenter> implements AddBankCardView {
    /**
     * The card stays null until an application succeeds, and the bind button does nothing until
     * then.
     */
    private BankCardInfo.Card card;

    public AddBankCardActivity() {
        super(new BindBankCardPresenter(), R.layout.rp_add_bank_card_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_apply).setOnClickListener(v -> presenter.applyBindBankCard(
                text(R.id.et_card_number), text(R.id.et_mobile), text(R.id.et_name), text(R.id.et_id_number)));
        findViewById(R.id.btn_send_code).setOnClickListener(v -> presenter.requestPhongCode(text(R.id.et_card_number), text(R.id.et_mobile)));
        findViewById(R.id.btn_bind).setOnClickListener(v -> {
            if (card != null) {
                // Binding uses the details the server returned for the application, not the fields
                // as currently typed; only the code is read from the screen.
                presenter.bindBankCardRequest(card.account, card.bankName, card.identityNo, card.name, card.tranceNum, card.cardType, card.mobile, text(R.id.et_code));
            }
        });
    }

    @Override
    public void showcodemsg(boolean sent) {
        ((TextView) findViewById(R.id.tv_code_state)).setText(sent ? R.string.code_sent : R.string.code_not_sent);
    }

    @Override
    public void applyBankCardSuccess(BankCardInfo bankCardInfo) {
        // The first card in the reply's body is the one whose tranceNum the binding later sends.
        card = bankCardInfo.getBody().get(0);
        ((TextView) findViewById(R.id.tv_card)).setText(card.bankName + " " + card.cardType);
    }

    @Override
    public void bindBankCardSuccess(int code, String msg) {
        showToastMsg(msg);
        // The message is toasted whatever the code; only 200 closes the screen.
        if (code == 200) {
            finish();
        }
    }
}
