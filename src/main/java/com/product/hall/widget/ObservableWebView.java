/*
 * Extends WebView only to forward scroll changes: a caller registers one callback through
 * setOnScrollChangedCallback, and each onScrollChanged passes the new x and y offsets to it.
 */
package com.product.hall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its current scroll offset on every scroll change.
 */
public class ObservableWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own handling runs first, so the callback sees the view already scrolled.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Only the new offsets are passed and the old ones are dropped, so a caller that needs
            // a delta must keep the last y itself.
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * 滚动回调, x and y are the current scroll offset.
     */
    public interface OnScrollChangedCallback {
        void onScroll(int x, int y);
    }
}
