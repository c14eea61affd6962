/*
 * Reads the transfer message from the intent and fills three labels from its
 * RedPacketMessageContent.
 */
package cn.brimetec.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.brimetec.chat.redpacketui.utils.MoneyUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;

import com.zhiliaoim.R;

/**
 * Shows the transfer of the "is_message" extra: greeting, amount and state.
 */
public class RPTransAccountActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_trans_account_activity);
        Message message = getIntent().getParcelableExtra("is_message");
        // The cast requires the message's content to be a RedPacketMessageContent.
        RedPacketMessageContent transfer = (RedPacketMessageContent) message.content;
        ((TextView) findViewById(R.id.tv_greeting)).setText(transfer.greeting);
        ((TextView) findViewById(R.id.tv_amount)).setText(String.format(getString(R.string.format_money), MoneyUtil.stringNumberFormat(transfer.money)));
        String[] states = getResources().getStringArray(R.array.transfer_states);
        ((TextView) findViewById(R.id.tv_state)).setText(transfer.statusType < states.length ? states[transfer.statusType] : "");
    }
}
