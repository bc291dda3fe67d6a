/*
 * Holds one not-interested reason as display text plus an id.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 不感兴趣的理由
 */
public class ReasonBean implements Serializable {
    private String reason;
    private String reason_id;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    @Override
    public String toString() {
        // Returns the reason text so the object can be shown wherever its string form is used;
        // this is null if setReason was never called.
        return reason;
    }
}
