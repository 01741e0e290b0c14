// Stand-in for the unserved com.base.frame library: the refresh settings an XRefreshLayout takes (load-more enabled, pull-to-refresh enabled).
package com.base.frame.weigt.recycle;

import android.content.Context;

public class XDefRefreshLoadView {

    final boolean mLoadMoreEnabled;
    final boolean mRefreshEnabled;

    public XDefRefreshLoadView(Context context, boolean loadMoreEnabled, boolean refreshEnabled) {
        mLoadMoreEnabled = loadMoreEnabled;
        mRefreshEnabled = refreshEnabled;
    }
}
