/*
 * Stand-in for the IM client SDK's conversation list entry; no registry serves that SDK.
 */
package cn.wildfirechat.model;

public class ConversationInfo {
    public Conversation conversation;

    public ConversationInfo(Conversation conversation) {
        this.conversation = conversation;
    }
}
