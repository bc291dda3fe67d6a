/*
 * Subclasses override either form. Both do nothing by default, and doNext(Object) falls back to
 * the no-argument form.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 继续下一步的回调，按需重写其一；doNext(Object) 未重写时转到 doNext()
 */
public abstract class DoNextListener {

    public void doNext() {
    }

    public void doNext(Object obj) {
        doNext();
    }
}
