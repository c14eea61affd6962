package cn.brimetec.chat.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.friendscircle.FriendsCircleActivity;
import cn.brimetec.chat.redpacketui.ui.activity.BankCardDetailActivity;
import cn.brimetec.chat.redpacketui.ui.activity.PaymentCodeActivity;

import com.zhiliaoim.R;

/**
 * The launcher: the conversation list; its options menu opens the wallet and the friends circle.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bank_card) {
            startActivity(new Intent(this, BankCardDetailActivity.class));
        } else if (item.getItemId() == R.id.menu_payment_code) {
            startActivity(new Intent(this, PaymentCodeActivity.class));
        } else if (item.getItemId() == R.id.friends_circle) {
            startActivity(new Intent(this, FriendsCircleActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
