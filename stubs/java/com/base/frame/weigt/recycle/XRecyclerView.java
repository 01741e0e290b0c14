// Stand-in for the unserved com.base.frame library: a pull-to-refresh RecyclerView with load-more at the last row (scrolled to it, or
// dragged up there, also when all rows fit) and a 'no data' text.
package com.base.frame.weigt.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends FrameLayout {

    private final XRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final XRecyclerViewAdapter mAdapter = new XRecyclerViewAdapter();
    private final TextView mTvEmpty;
    private final int mTouchSlop;
    private float mDownY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshLayout = new XRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRefreshLayout.addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTvEmpty = new TextView(context);
        mTvEmpty.setText("暂无数据");
        mTvEmpty.setVisibility(GONE);
        addView(mTvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? VISIBLE : GONE);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    mRefreshLayout.loadMore();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownY - ev.getY() > mTouchSlop
                && !mRecyclerView.canScrollVertically(1)) {
            mRefreshLayout.loadMore();
        }
        return handled;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public XRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnPullLoadMoreListener(XRefreshLayout.PullLoadMoreListener listener) {
        mRefreshLayout.setOnPullLoadMoreListener(listener);
    }

    public void setPullLoadMoreCompleted() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}
