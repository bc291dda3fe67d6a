/*
 * Callbacks for one subscribe or unsubscribe request: start first, then success or error.
 */
package com.zenbefen.android.factory.util.fusion;

/**
 * 订阅（关注）操作的回调，isSub 为操作要达到的状态
 */
public interface ISubscribeCallback {
    void startSubscribe(boolean isSub);

    void subscribeSuccess(boolean isSub, String message);

    void subscribeError(boolean isSub, String message);
}
