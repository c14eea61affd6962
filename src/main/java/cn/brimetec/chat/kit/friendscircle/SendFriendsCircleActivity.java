/*
 * Lets the user write a post, pick pictures from a gallery and publish both. Picked pictures
 * become file paths in the pictures list, which the grid adapter shares, and the adapter's clicks
 * come back here to add or delete. The send button starts upload with an empty list. Pictures are
 * uploaded in order, each after the previous one succeeds. Once every picture has a URL, the text
 * goes out with the comma-joined URLs, and a 200 reply closes the screen.
 */
package cn.brimetec.chat.kit.friendscircle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import cn.brimetec.chat.kit.friendscircle.adapters.SendFriendCircleGridViewAdapter;
import cn.brimetec.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

import com.zhiliaoim.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A new post: its text and pictures; each picture is uploaded, then the post goes with their URLs.
 */
public class SendFriendsCircleActivity extends Activity implements SendFriendCircleGridViewAdapter.OnClickListener {
    private static final int PICK_PICTURE = 1;
    private final FriendsCirclePresenter presenter = new FriendsCirclePresenter();
    /**
     * The adapter shares this list, so each change to it is followed by notifyDataSetChanged.
     */
    private final List<String> pictures = new ArrayList<>();
    private SendFriendCircleGridViewAdapter adapter;
    private EditText postEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_friends_circle_activity);
        postEditText = findViewById(R.id.postEditText);
        adapter = new SendFriendCircleGridViewAdapter(this, pictures, this);
        ((GridView) findViewById(R.id.pictureGridView)).setAdapter(adapter);
        // Each press starts from an empty list, so trying again after a failure uploads every
        // picture again.
        findViewById(R.id.sendPostButton).setOnClickListener(v -> upload(new ArrayList<>()));
    }

    /**
     * The add tile is the cell past the pictures.
     */
    @Override
    public void onImgClickListener(int pos) {
        // With two pictures the add tile is position 2; taps on a picture itself do nothing here.
        if (pos == pictures.size()) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
        }
    }

    @Override
    public void onDeletClickListener(int pos) {
        pictures.remove(pos);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // A file Uri is already a path the uploader can open; other schemes, such as content,
            // are copied into the cache first.
            if ("file".equals(uri.getScheme())) {
                pictures.add(uri.getPath());
            } else {
                pictures.add(copyToCache(uri));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies a picture a gallery answers as a content Uri into a file of the app's cache.
     */
    private String copyToCache(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            File file = File.createTempFile("picked", null, getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            return file.getPath();
        } catch (IOException e) {
            // If the copy fails, the Uri's own path is kept; when that is not a readable file, the
            // upload reports it and nothing is sent.
            return uri.getPath();
        }
    }

    /**
     * Uploads the pictures after those with URLs, one at a time, then sends the post.
     */
    private void upload(List<String> urls) {
        // urls.size() is the index of the next picture: with three pictures and one URL, picture 1
        // goes next. With no pictures the post is sent at once with an empty URL string.
        if (urls.size() < pictures.size()) {
            presenter.requestFriendsCircleUploadFile(pictures.get(urls.size()), new SimpleCallback<String>() {
                @Override
                public void onUiSuccess(String url) {
                    urls.add(url);
                    upload(urls);
                }

                @Override
                public void onUiFailure(int code, String msg) {
                    // A failed upload ends the chain, and the post is not sent.
                    Toast.makeText(SendFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // fileType 1: pictures
        presenter.requestSendFriendsCircle(postEditText.getText().toString(), TextUtils.join(",", urls), 1, "",
                ChatManager.Instance().getAccessuid(), new SimpleCallback<StatusResult>() {
                    @Override
                    public void onUiSuccess(StatusResult result) {
                        // A StatusResult callback gets the envelope whatever its code, so a
                        // non-200 reply is turned into the same toast as a failure here.
                        if (result.getCode() != 200) {
                            onUiFailure(result.getCode(), result.getMsg());
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        Toast.makeText(SendFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
