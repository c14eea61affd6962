/*
 * Base of the stand-ins for the app's backend servers (no such server can be had here): each
 * answers its paths from in-memory state, in the app's envelope {"code":200,"msg":"...",
 * "result":...}; a Refusal becomes its code and message.
 */
package example.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import okio.Okio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public abstract class StubServer implements HttpHandler {
    protected static final Gson GSON = new Gson();

    /**
     * A request the server turns down: code is not 200, the message says why.
     */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * The result of the request to path; body is the raw request body.
     */
    protected abstract Object answer(String path, HttpExchange exchange, byte[] body) throws IOException;

    protected static JsonObject json(byte[] body) {
        return GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray();
        JsonObject envelope = new JsonObject();
        try {
            envelope.add("result", GSON.toJsonTree(answer(exchange.getRequestURI().getPath(), exchange, body)));
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "ok");
        } catch (Refusal refusal) {
            envelope.addProperty("code", refusal.code);
            envelope.addProperty("msg", refusal.getMessage());
        }
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }
}
