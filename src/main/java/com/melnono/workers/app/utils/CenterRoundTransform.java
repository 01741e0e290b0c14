/*
 * Glide bitmap transformation that center-crops the image to the requested size and then redraws
 * it with rounded corners of a fixed radius in pixels. equals, hashCode and updateDiskCacheKey are
 * all derived from the radius, so Glide treats two instances with the same radius as the same
 * transformation when caching.
 */
package com.melnono.workers.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CenterRoundTransform extends BitmapTransformation {

    private final int radius;

    public CenterRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 keeps an alpha channel, so the areas outside the rounded corners can be
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle matches the source size, so the shader maps source pixels one to one; for
        // example, a radius of 20 rounds each corner with a 20-pixel arc.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterRoundTransform && ((CenterRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Uses the same string as the disk cache key, so equal radii give equal hashes, which
        // keeps hashCode consistent with equals.
        return ("CenterRoundTransform" + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("CenterRoundTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }
}
