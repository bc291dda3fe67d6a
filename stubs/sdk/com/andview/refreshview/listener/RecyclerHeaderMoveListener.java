package com.andview.refreshview.listener;

/**
 * Stand-in for XRefreshView's header move listener (the library is not served): told how far the
 * pull-to-refresh header has moved the list down.
 */
public interface RecyclerHeaderMoveListener {
    /**
     * @param headerMovePercent header height against the refresh height (1 = ready to refresh)
     * @param offsetY           header height in px
     */
    void onHeaderMove(double headerMovePercent, int offsetY);
}
