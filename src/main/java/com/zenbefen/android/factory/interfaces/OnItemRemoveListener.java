/*
 * Single callback carrying the position of a list item to be removed.
 */
package com.zenbefen.android.factory.interfaces;

public interface OnItemRemoveListener {
    void removeItem(int position);
}
