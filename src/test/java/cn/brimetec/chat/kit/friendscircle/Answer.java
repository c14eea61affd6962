package cn.brimetec.chat.kit.friendscircle;

import static cn.brimetec.chat.Waits.waitFor;

import cn.brimetec.chat.kit.net.SimpleCallback;

import java.util.function.Consumer;

/**
 * A callback to wait on; subclass it anonymously so that T says how the reply is parsed.
 */
abstract class Answer<T> extends SimpleCallback<T> {
    private boolean done;
    private T result;
    int code = 200;

    @Override
    public void onUiSuccess(T t) {
        result = t;
        done = true;
    }

    @Override
    public void onUiFailure(int code, String msg) {
        this.code = code;
        done = true;
    }

    /**
     * Makes the request with this callback and waits for its result.
     */
    T get(Consumer<Answer<T>> request) {
        request.accept(this);
        waitFor(() -> done);
        return result;
    }
}
