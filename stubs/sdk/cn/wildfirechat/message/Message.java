/*
 * Stand-in for the IM client SDK's message; no registry serves that SDK.
 */
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.model.Conversation;

import com.google.gson.Gson;

/**
 * Travels in an Intent: its conversation and content go into the parcel as JSON.
 */
public class Message implements Parcelable {
    private static final Gson GSON = new Gson();
    /**
     * Only the ids, conversation, sender and content are kept and parcelled here; the SDK's
     * message also has fields such as direction, status and serverTime, which this stub lacks.
     */
    public long messageId;
    public long messageUid;
    public Conversation conversation;
    /**
     * User id of the sender.
     */
    public String sender;
    public MessageContent content;

    protected Message(Parcel in) {
        messageId = in.readLong();
        messageUid = in.readLong();
        conversation = GSON.fromJson(in.readString(), Conversation.class);
        sender = in.readString();
        String contentClass = in.readString();
        try {
            content = (MessageContent) GSON.fromJson(in.readString(), Class.forName(contentClass));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageId);
        dest.writeLong(messageUid);
        dest.writeString(GSON.toJson(conversation));
        dest.writeString(sender);
        dest.writeString(content.getClass().getName());
        dest.writeString(GSON.toJson(content));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
