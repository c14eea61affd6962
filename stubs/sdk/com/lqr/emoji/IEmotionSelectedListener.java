/*
 * Stand-in for LQREmotionKit's selection listener; no registry serves that kit.
 */
package com.lqr.emoji;

public interface IEmotionSelectedListener {
    /**
     * key is an emoji code point such as "0x1F600", or "/DEL" for the delete key.
     */
    void onEmojiSelected(String key);

    void onStickerSelected(String packageName, String code, String stickerKey);
}
