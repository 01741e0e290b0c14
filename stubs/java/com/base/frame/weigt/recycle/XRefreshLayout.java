// Stand-in for the unserved com.base.frame library: a SwipeRefreshLayout that reports pull-to-refresh and load-more to one listener.
package com.base.frame.weigt.recycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class XRefreshLayout extends SwipeRefreshLayout {

    private PullLoadMoreListener mListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mLoadingMore;

    public XRefreshLayout(Context context) {
        this(context, null);
    }

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mListener = listener;
        setOnRefreshListener(listener::onRefresh);
    }

    public void setRefreshViewHolder(XDefRefreshLoadView view) {
        mLoadMoreEnabled = view.mLoadMoreEnabled;
        setEnabled(view.mRefreshEnabled);
    }

    public void endRefreshing() {
        setRefreshing(false);
    }

    public void endLoadingMore() {
        mLoadingMore = false;
    }

    void loadMore() {
        if (mListener != null && mLoadMoreEnabled && !mLoadingMore && !isRefreshing()) {
            mLoadingMore = mListener.onLoadMore();
        }
    }

    public interface PullLoadMoreListener {

        void onRefresh();

        boolean onLoadMore();
    }
}
