/*
 * Static Glide helpers that load a URL or drawable resource into an ImageView. They differ in
 * scaling (center-crop, fit-center or rounded), in placeholder and error images, and in disk
 * caching. Each call builds a fresh RequestOptions and starts a new request through
 * Glide.with(context), which ties the load to that context's lifecycle. getImgUrl separately turns
 * a stored path into a full URL.
 */
package com.melnono.workers.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class XImageUtils {


    /**
     * The same drawable shows while loading and on failure. DiskCacheStrategy.ALL caches both the
     * source and the decoded result.
     */
    public static void load(Context context, String url, ImageView imageView, int defaultImg) {

        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultImg).error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);

    }

    public static void load(Context context, String url, ImageView imageView) {

        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);

    }

    /**
     * DiskCacheStrategy.NONE writes nothing to disk, so each call fetches and decodes the image
     * again.
     */
    public static void loadNoCache(Context context, String url, ImageView imageView) {

        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);

    }

    public static void loadNoCache(Context context, int resId, ImageView imageView) {

        Glide.with(context).load(resId).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);

    }

    /**
     * fitCenter scales the whole image to fit inside the view without cropping, unlike centerCrop.
     * Only a placeholder is set here, with no separate error image.
     */
    public static void loadFitImage(Context context, String url, ImageView imageView, int defImg) {

        Glide.with(context).load(url).apply(new RequestOptions().fitCenter().placeholder(defImg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);

    }

    public static void loadFitImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param context   ctx
     * @param url       图片url
     * @param imageView 图片
     * @param radius    圆角半径
     */
    public static void loadRound(Context context, String url, ImageView imageView, int radius) {
        // bitmapTransform puts CenterRoundTransform, built with the given radius, on the options
        // in place of the crop and fit calls used above.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterRoundTransform(radius));
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Ends in a slash, so relative paths are appended with no separator added.
     */
    private static String HOST = "https://images.example/";

    public static String getImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http"))
            return url;
        else
            return HOST + url;
    }
}
