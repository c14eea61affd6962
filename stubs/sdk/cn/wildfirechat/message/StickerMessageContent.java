/*
 * Stand-in for the IM client SDK's sticker message; no registry serves that SDK.
 */
package cn.wildfirechat.message;

public class StickerMessageContent extends MessageContent {
    public int width;
    public int height;
    public String localPath;
    public String remoteUrl;
}
