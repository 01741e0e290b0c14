// Stand-in for the unserved com.base.frame library: the app's toolbar, an androidx Toolbar.
package com.base.frame.weigt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class XToolbar extends Toolbar {

    public XToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
