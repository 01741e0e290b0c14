// Stand-in for the unserved com.base.frame library: a fragment area above a row of tabs (text with a top icon).
package com.base.frame.weigt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class XBottomTabView extends LinearLayout {

    private final FrameLayout mContent;
    private final LinearLayout mTabLayout;
    private final Paint mSlidingPaint = new Paint();
    private final List<TextView> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<Drawable> mDrawables = new ArrayList<>();
    private int mSelected;
    private int mTextColor = 0xFF999999;
    private int mSelectColor = 0xFF000000;
    private int mTabBackgroundResource;
    private int mTextSize;
    private int[] mDrawableBounds = {0, 0, 48, 48};
    private int[] mPadding;

    public XBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new FrameLayout(context);
        mContent.setId(View.generateViewId());
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mTabLayout = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (mSlidingPaint.getColor() != 0 && mSelected < getChildCount()) {
                    View tab = getChildAt(mSelected);
                    canvas.drawRect(tab.getLeft(), getHeight() - 4, tab.getRight(), getHeight(), mSlidingPaint);
                }
            }
        };
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabTextColor(int color) {
        mTextColor = color;
        updateTabs();
    }

    public void setTabSelectColor(int color) {
        mSelectColor = color;
        updateTabs();
    }

    public void setTabBackgroundResource(int resId) {
        mTabBackgroundResource = resId;
        updateTabs();
    }

    public void setTabLayoutBackgroundResource(int resId) {
        mTabLayout.setBackgroundResource(resId);
    }

    public void setTabSlidingColor(int color) {
        mSlidingPaint.setColor(color);
        mTabLayout.invalidate();
    }

    public void setTabTextSize(int px) {
        mTextSize = px;
        updateTabs();
    }

    public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
        mDrawableBounds = new int[]{left, top, right, bottom};
        updateTabs();
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        mPadding = new int[]{left, top, right, bottom};
        updateTabs();
    }

    public void setSlidingEnabled(boolean enabled) {
    }

    public void addItemViews(List<String> texts, List<Fragment> fragments, List<Drawable> drawables) {
        mFragments.addAll(fragments);
        mDrawables.addAll(drawables);
        for (int i = 0; i < texts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setGravity(Gravity.CENTER);
            int index = i;
            tab.setOnClickListener(v -> select(index));
            mTabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            mTabs.add(tab);
        }
        select(0);
    }

    private void select(int index) {
        FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(mContent.getId(), fragment);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
        mSelected = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            tab.setTextColor(i == mSelected ? mSelectColor : mTextColor);
            tab.setBackgroundResource(mTabBackgroundResource);
            if (mTextSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
            if (mPadding != null) {
                tab.setPadding(mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
            }
            Drawable icon = mDrawables.get(i == mSelected ? 2 * i + 1 : 2 * i);
            icon.setBounds(mDrawableBounds[0], mDrawableBounds[1], mDrawableBounds[2], mDrawableBounds[3]);
            tab.setCompoundDrawables(null, icon, null, null);
        }
        mTabLayout.invalidate();
    }
}
