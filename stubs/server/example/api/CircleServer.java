/*
 * Stand-in for the friends-circle server (https://api.circle-service.example/api/social/circle/...),
 * which cannot be had here. Posts, replies, praises, backgrounds and uploaded files live in memory.
 * The user is the request's tokenId: each new one gets the next accountId and is its own nickname.
 * A friend's feed is found by mobile among the users the IM server knows (the "im.data" file).
 * Lists are pages in the FriendsCircleListResult form; an upload answers the file's URL, where it
 * is served.
 */
package example.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CircleServer extends StubServer {
    private static final String PATH = "/api/social/circle/";
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, Integer> accounts = new HashMap<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> replies = new ArrayList<>();
    private final Map<Integer, Set<String>> praises = new HashMap<>();
    private final Map<String, String> backgrounds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int lastId;

    public CircleServer() throws IOException {
        String im = new String(Files.readAllBytes(Paths.get(System.getProperty("im.data"))), StandardCharsets.UTF_8);
        for (JsonElement user : GSON.fromJson(im, JsonObject.class).getAsJsonArray("users")) {
            uids.put(user.getAsJsonObject().get("mobile").getAsString(), user.getAsJsonObject().get("uid").getAsString());
        }
    }

    /**
     * A GET of an uploaded file's URL answers its bytes; other requests, their envelope.
     */
    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath());
        if (file == null) {
            super.handle(exchange);
            return;
        }
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(file);
        }
    }

    @Override
    protected Object answer(String path, HttpExchange exchange, byte[] body) {
        String name = path.substring(PATH.length());
        if (name.equals("wxuploadComplaint") || name.equals("uploadVideoWithInputSteam")) {
            return upload(exchange, body);
        }
        JsonObject request = json(body);
        String token = request.get("tokenId").getAsString();
        int account = accounts.computeIfAbsent(token, t -> accounts.size() + 1);
        switch (name) {
            case "postList":
                return page(request, posts.stream(), token);
            case "postMycircle":
                return page(request, posts.stream().filter(p -> p.get("accountId").getAsInt() == account), token);
            case "friendList":
                String uid = uids.get(request.get("moblie").getAsString());
                return page(request, posts.stream().filter(p -> p.get("userId").getAsString().equals(uid)), token);
            case "postAdd":
                JsonObject post = new JsonObject();
                post.addProperty("postId", ++lastId);
                post.addProperty("accountId", account);
                post.addProperty("nickname", token);
                for (String key : new String[]{"post", "postImages", "position", "fileType", "userId"}) {
                    post.add(key, request.get(key));
                }
                posts.add(0, post);
                return view(post, token);
            case "postQsDetail":
                return view(post(request), token);
            case "postPraise":
                Set<String> praising = praises.computeIfAbsent(post(request).get("postId").getAsInt(), id -> new HashSet<>());
                if (!praising.remove(token)) {
                    praising.add(token);
                }
                return view(post(request), token);
            case "postDelete":
                posts.remove(post(request));
                replies.removeIf(r -> r.get("postId").equals(request.get("postId")));
                return null;
            case "replyPost":
                JsonObject reply = new JsonObject();
                reply.addProperty("postCommentid", ++lastId);
                reply.add("postId", post(request).get("postId"));
                reply.addProperty("accountId", account);
                reply.addProperty("nickname", token);
                reply.add("replyId", request.get("replyId"));
                reply.add("replyMsg", request.get("replyMsg"));
                replies.add(reply);
                return reply;
            case "postReplyList":
                JsonElement postId = post(request).get("postId");
                return page(request, replies.stream().filter(r -> r.get("postId").equals(postId)), null);
            case "postDeleteComment":
                if (!replies.removeIf(r -> r.get("postCommentid").equals(request.get("postCommentid")))) {
                    throw new Refusal(404, "no such comment");
                }
                return null;
            case "info":
                return backgrounds.get(request.get("moblie").getAsString());
            case "updateinfo":
                backgrounds.put(request.get("moblie").getAsString(), request.get("background").getAsString());
                return request.get("background");
        }
        throw new Refusal(404, "no such path");
    }

    private JsonObject post(JsonObject request) {
        return posts.stream().filter(p -> p.get("postId").equals(request.get("postId"))).findFirst()
                .orElseThrow(() -> new Refusal(404, "no such post"));
    }

    /**
     * The post as the user sees it: its counts, and whether the user praised it.
     */
    private JsonObject view(JsonObject post, String token) {
        JsonObject view = post.deepCopy();
        view.addProperty("replyNum", replies.stream().filter(r -> r.get("postId").equals(post.get("postId"))).count());
        Set<String> praising = praises.getOrDefault(post.get("postId").getAsInt(), Collections.emptySet());
        view.addProperty("praiseNum", praising.size());
        view.addProperty("praiseFlag", praising.contains(token));
        return view;
    }

    /**
     * The page pageNo of pageSize items; posts are seen by the user token.
     */
    private JsonObject page(JsonObject request, Stream<JsonObject> items, String token) {
        List<JsonObject> all = items.map(i -> token == null ? i : view(i, token)).collect(Collectors.toList());
        int size = request.get("pageSize").getAsInt();
        int from = Math.min(all.size(), (request.get("pageNo").getAsInt() - 1) * size);
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", all.size());
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        page.add("list", GSON.toJsonTree(all.subList(from, Math.min(all.size(), from + size))));
        return page;
    }

    /**
     * Keeps the multipart part "file" and answers the URL it is kept under.
     */
    private String upload(HttpExchange exchange, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0) {
            throw new Refusal(400, "no file");
        }
        String boundary = exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int fileName = text.indexOf("filename=\"", part) + 10;
        String path = PATH + "files/" + (++lastId) + "/" + text.substring(fileName, text.indexOf('"', fileName));
        files.put(path, Arrays.copyOfRange(body, start, text.indexOf("\r\n--" + boundary, start)));
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
    }
}
