/*
 * Stand-in for the IM client SDK's channel model; no registry serves that SDK.
 */
package cn.wildfirechat.model;

public class ChannelInfo {
    public String channelId;
    public String name;
    public String portrait;
}
