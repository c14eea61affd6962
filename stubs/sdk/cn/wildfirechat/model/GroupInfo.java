/*
 * Stand-in for the IM client SDK's group model; no registry serves that SDK.
 */
package cn.wildfirechat.model;

public class GroupInfo {
    public enum GroupType {
        Normal
    }

    public String target;
    public String name;
    public String portrait;
    /**
     * Free-form JSON the app keeps with the group (ExtraGroupInfo).
     */
    public String extra;
    public GroupType type;
}
