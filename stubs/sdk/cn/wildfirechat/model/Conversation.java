/*
 * Stand-in for the IM client SDK's conversation key; no registry serves that SDK.
 */
package cn.wildfirechat.model;

import java.io.Serializable;

public class Conversation implements Serializable {
    public enum ConversationType {
        Single, Group, Channel
    }

    public ConversationType type;
    public String target;
    public int line;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) {
            return false;
        }
        Conversation other = (Conversation) o;
        return type == other.type && target.equals(other.target) && line == other.line;
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }
}
