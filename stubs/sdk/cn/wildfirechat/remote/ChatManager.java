/*
 * Stand-in for the IM client SDK's ChatManager; no registry serves that SDK. It keeps in memory
 * the state an IM server would push to the client - the current user, users, groups, channels,
 * conversations, messages and the connection status - loaded by init() from the JSON file that the
 * system property "im.data" names (stubs/im-sample.json is one). A message's content names its
 * class in "type".
 */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ChatManager {
    public static final int STATUS_UNCONNECTED = -1;
    public static final int STATUS_CONNECTING = 0;
    public static final int STATUS_CONNECTED = 1;

    private static ChatManager instance = new ChatManager();

    private String userId;
    private String accessuid;
    private int connectionStatus = STATUS_UNCONNECTED;
    private List<UserInfo> users = new ArrayList<>();
    private List<GroupInfo> groups = new ArrayList<>();
    private List<ChannelInfo> channels = new ArrayList<>();
    private List<Conversation> conversations = new ArrayList<>();
    private List<Message> messages = new ArrayList<>();

    public static ChatManager Instance() {
        return instance;
    }

    /**
     * Starts over from the state in the "im.data" file, or from an empty state without it.
     */
    public static void init() {
        String path = System.getProperty("im.data");
        if (path == null) {
            instance = new ChatManager();
            return;
        }
        try (Reader reader = new FileReader(path)) {
            instance = new GsonBuilder()
                    .registerTypeAdapter(MessageContent.class, (JsonDeserializer<MessageContent>) (json, type, context) -> {
                        try {
                            return context.deserialize(json, Class.forName(json.getAsJsonObject().get("type").getAsString()));
                        } catch (ClassNotFoundException e) {
                            throw new JsonParseException(e);
                        }
                    })
                    .create().fromJson(reader, ChatManager.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The id the app's own servers know the current user by.
     */
    public String getAccessuid() {
        return accessuid;
    }

    public int getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Never null: an unknown user gives a UserInfo that carries only the id.
     */
    public synchronized UserInfo getUserInfo(String userId, boolean refresh) {
        for (UserInfo user : users) {
            if (user.uid.equals(userId)) {
                return user;
            }
        }
        UserInfo unknown = new UserInfo();
        unknown.uid = userId;
        return unknown;
    }

    /**
     * Never null: an unknown group gives a GroupInfo that carries only the id, with no type.
     */
    public synchronized GroupInfo getGroupInfo(String groupId, boolean refresh) {
        for (GroupInfo group : groups) {
            if (group.target.equals(groupId)) {
                return group;
            }
        }
        GroupInfo unknown = new GroupInfo();
        unknown.target = groupId;
        return unknown;
    }

    public synchronized ChannelInfo getChannelInfo(String channelId, boolean refresh) {
        for (ChannelInfo channel : channels) {
            if (channel.channelId.equals(channelId)) {
                return channel;
            }
        }
        return null;
    }

    public synchronized List<ConversationInfo> getConversationList() {
        List<ConversationInfo> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            list.add(new ConversationInfo(conversation));
        }
        return list;
    }

    public synchronized List<Message> getMessages(Conversation conversation) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.conversation.equals(conversation)) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized void updateMessage(long messageId, MessageContent content) {
        for (Message message : messages) {
            if (message.messageId == messageId) {
                message.content = content;
            }
        }
    }

    /**
     * Stops listening to the channel: its conversation leaves the list.
     */
    public synchronized void unsubscribeChannel(String channelId) {
        conversations.removeIf(c -> c.type == Conversation.ConversationType.Channel && c.target.equals(channelId));
    }
}
