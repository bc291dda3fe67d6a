/*
 * One callback method, named like a setter, that receives the visibility code as an int.
 */
package com.zenbefen.android.factory.listener;

/**
 * 页面可见性变化：0 可见，1 不可见
 */
public interface OnWindowVisibilityChangedListener {
    void setOnWindowVisibilityChangedListener(int visibility);
}
