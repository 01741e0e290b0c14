/*
 * Signature pad view. Touch strokes are built into a Path, drawn live over an offscreen bitmap,
 * and committed into that bitmap when the finger lifts. onSizeChanged creates the bitmap, so it
 * must run before onDraw, a stroke's end or clear. Each resize replaces the bitmap and discards
 * earlier strokes. getSignBitMap returns that same bitmap, and getTouched reports whether any move
 * has happened since the last clear.
 */
package com.melnono.workers.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LinePathView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private int mBackColor = Color.WHITE;
    private boolean mTouched;
    private float mX;
    private float mY;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clamping each side to at least 1 keeps createBitmap from rejecting a zero width or
        // height.
        mBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(mBackColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke by using the previous point as the control point and the
                // midpoint to the new point as the end; for example, moving from (10,10) to
                // (20,30) ends the curve at (15,20).
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                // Only a move sets this flag, so a tap with no movement leaves it false.
                mTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                // Draws the finished stroke into the bitmap, so it persists after the path is
                // reset.
                mCanvas.drawPath(mPath, mPaint);
                mPath.reset();
                break;
        }
        // Saved after every event so that the next ACTION_MOVE uses this point as the curve's
        // control point.
        mX = x;
        mY = y;
        invalidate();
        return true;
    }

    public boolean getTouched() {
        return mTouched;
    }

    public void clear() {
        mTouched = false;
        mPath.reset();
        // Repaints with the current mBackColor and requires the bitmap that onSizeChanged creates.
        mBitmap.eraseColor(mBackColor);
        invalidate();
    }

    public Bitmap getSignBitMap() {
        return mBitmap;
    }

    /**
     * Takes effect only at the next onSizeChanged or clear; the existing bitmap is not repainted.
     */
    public void setBackColor(int backColor) {
        mBackColor = backColor;
    }

    public void setPaintWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    public void setPenColor(int color) {
        mPaint.setColor(color);
    }
}
