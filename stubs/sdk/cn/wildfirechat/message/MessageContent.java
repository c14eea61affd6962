/*
 * Stand-in for the IM client SDK's message content base; no registry serves that SDK.
 */
package cn.wildfirechat.message;

public abstract class MessageContent {
}
