/*
 * Shows the name and round avatar of the user passed in the intent.
 */
package cn.brimetec.chat.kit.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.UserInfo;

import com.zhiliaoim.R;

/**
 * Profile of the user in the "userInfo" extra: avatar and name.
 */
public class UserInfoActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        // The extra is required, since both the name and the portrait are read from it.
        UserInfo userInfo = getIntent().getParcelableExtra("userInfo");
        // Falls back to name when displayName is empty.
        String name = ViewModelProviders.of(this).get(UserViewModel.class).getUserDisplayName(userInfo);
        ((TextView) findViewById(R.id.nameTextView)).setText(name);
        // ic_portrait stays shown while loading and when portrait is empty or fails to load.
        GlideUtils.loadRoundAvatar(this, R.mipmap.ic_portrait, userInfo.portrait, (ImageView) findViewById(R.id.portraitImageView));
    }
}
