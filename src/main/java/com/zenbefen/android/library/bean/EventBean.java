/*
 * Mutable holder for one bus event: target sign, action name and an untyped payload.
 */
package com.zenbefen.android.library.bean;

/**
 * 事件：发给 sign 对应模块的 action，附带 object
 */
public class EventBean {
    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
