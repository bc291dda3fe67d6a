/*
 * Holds one cached list response as raw text in data.
 */
package com.zenbefen.android.factory.bean;

/**
 * 列表缓存记录（Util.find/save，按请求地址存）：接口返回的原文
 */
public class DBListBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
