package com.zenbefen.android.factory.util;

/**
 * 详情底栏的操作回调，由详情页实现
 */
public interface MixBottomLayoutListener {
    /**
     * 写评论
     */
    void onCommentAction();

    /**
     * 评论列表
     */
    void goCommentList();

    /**
     * 点赞
     */
    void onLikeQuickCommentAction();

    /**
     * 收藏或取消收藏
     */
    void onFaverAction();
}
