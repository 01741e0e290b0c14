// Stand-in for the unserved com.base.frame library: a ListView that measures all its rows (for use inside a ScrollView).
package com.base.frame.weigt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListViewForScrollView extends ListView {

    public XListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
