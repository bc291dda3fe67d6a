/*
 * Its single method, despite its setter-like name, is the callback itself and receives the chosen
 * ReasonBean list.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ReasonBean;

import java.util.ArrayList;

/**
 * 不感兴趣：用户选中的理由
 */
public interface OnDeleteLikeListener {
    void setOnDeleteLikeListener(ArrayList<ReasonBean> tagList);
}
