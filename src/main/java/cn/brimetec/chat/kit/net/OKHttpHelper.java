/*
 * Sends JSON or multipart POSTs through one shared OkHttp client and hands the parsed reply to a
 * SimpleCallback on the main thread. The three public methods only build the Request. send
 * enqueues it, reads the envelope and decides from the callback's type argument what to parse.
 * onUi moves every outcome onto the main looper, including a file check that fails before any
 * request is made.
 */
package cn.brimetec.chat.kit.net;

import android.os.Handler;
import android.os.Looper;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Posts to the app's servers. Every reply is the envelope {"code":200,"msg":"...","result":...}:
 * a callback typed StatusResult (or a subclass) gets the envelope whatever its code; any other
 * type gets "result" when the code is 200, else onUiFailure(code, msg). A failed transport is
 * onUiFailure(-1, its message). The system property "api.server" (e.g. http://127.0.0.1:8080)
 * sends every request to that server with its path unchanged.
 */
public class OKHttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every request, so connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /**
     * Wallet requests; the "uid" header names the user (ChatManager's access uid).
     */
    public static <T> void post(String url, Map<String, Object> map, SimpleCallback<T> callback) {
        send(new Request.Builder().url(server(url)).header("uid", ChatManager.Instance().getAccessuid())
                .post(RequestBody.create(JSON, gson.toJson(map))).build(), callback);
    }

    /**
     * Friends-circle requests; the user is the map's tokenId.
     */
    public static <T> void postFriendsCircle(String url, Map<String, Object> map, SimpleCallback<T> callback) {
        send(new Request.Builder().url(server(url)).post(RequestBody.create(JSON, gson.toJson(map))).build(), callback);
    }

    /**
     * Sends the file as the multipart part "file".
     */
    public static <T> void friendsCircleUploadFile(String url, String filePath, SimpleCallback<T> callback) {
        File file = new File(filePath);
        // The file is checked before the body is built, since OkHttp reads it only when writing
        // the request. The failure goes through onUi so that it reaches the callback on the main
        // thread like any other.
        if (!file.isFile() || !file.canRead()) {
            onUi(() -> callback.onUiFailure(-1, "cannot read " + filePath));
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        send(new Request.Builder().url(server(url)).post(body).build(), callback);
    }

    private static String server(String url) {
        String server = System.getProperty("api.server");
        if (server == null) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        return server + httpUrl.encodedPath() + (httpUrl.encodedQuery() == null ? "" : "?" + httpUrl.encodedQuery());
    }

    private static <T> void send(Request request, final SimpleCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on an OkHttp thread; onUi posts the callback to the main looper.
                onUi(() -> callback.onUiFailure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject envelope;
                try {
                    envelope = gson.fromJson(response.body().string(), JsonObject.class);
                } catch (RuntimeException e) {
                    onFailure(call, new IOException("unreadable reply from " + request.url(), e));
                    return;
                }
                int code = envelope.get("code").getAsInt();
                String msg = envelope.has("msg") ? envelope.get("msg").getAsString() : null;
                // T is read from the callback's class, so the callback must directly extend
                // SimpleCallback with a concrete type argument, as in new SimpleCallback<String>()
                // {}; otherwise the cast or the parse has no class to work with.
                Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                // Only a plain class that is StatusResult or extends it, such as
                // CheckMoneyCodeResult, takes the whole envelope, so code and msg fill its fields.
                if (type instanceof Class && StatusResult.class.isAssignableFrom((Class<?>) type)) {
                    T result = gson.fromJson(envelope, type);
                    onUi(() -> callback.onUiSuccess(result));
                } else if (code == 200) {
                    // For SimpleCallback<String> and a result of "abc", onUiSuccess gets "abc".
                    T result = gson.fromJson(envelope.get("result"), type);
                    onUi(() -> callback.onUiSuccess(result));
                } else {
                    onUi(() -> callback.onUiFailure(code, msg));
                }
            }
        });
    }

    private static void onUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
