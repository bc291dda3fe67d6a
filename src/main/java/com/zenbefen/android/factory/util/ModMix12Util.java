/*
 * Copies a list item's fields into Bundles: one for sharing, whose "title" and "content_url" are
 * what Go2Util.goShareActivity turns into the shared text, and one identifying the content for
 * comments.
 */
package com.zenbefen.android.factory.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Mix12Bean;

/**
 * 列表条目的分享、评论参数
 */
public class ModMix12Util {

    /**
     * 分享：标题、分享链接（content_url，没有时用外链）、图片
     */
    public static Bundle getShareBundle(Mix12Bean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getTitle());
        // An empty or null content_url falls back to the outlink.
        bundle.putString("content_url", TextUtils.isEmpty(bean.getContent_url()) ? bean.getOutlink() : bean.getContent_url());
        bundle.putString("pic_url", bean.getImgUrl());
        return bundle;
    }

    /**
     * 评论：评论所属的内容
     */
    public static Bundle getCommentBundle(Mix12Bean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("content_id", bean.getContent_id());
        bundle.putString("module_id", bean.getModule_id());
        bundle.putString("column_id", bean.getColumn_id());
        bundle.putString("title", bean.getTitle());
        return bundle;
    }
}
