/*
 * Entry point for image loading: with() takes the Glide RequestManager for a context, tied to that
 * context's lifecycle, and each method wraps a new Glide RequestBuilder in an ImageRequest for
 * chaining.
 */
package com.seldalin.faalina.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts image requests through Glide.
 */
public final class ImageLoader {
    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    /**
     * Gives a bitmap request with nothing to load yet; call load(url) on the result before into().
     */
    public ImageRequest<Bitmap> asBitmap() {
        return new ImageRequest<>(requestManager.asBitmap());
    }

    public ImageRequest<Drawable> load(String url) {
        return new ImageRequest<>(requestManager.load(url));
    }

    public ImageRequest<Drawable> load(Integer resourceId) {
        return new ImageRequest<>(requestManager.load(resourceId));
    }
}
