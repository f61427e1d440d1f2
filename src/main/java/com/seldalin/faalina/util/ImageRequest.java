/*
 * Fluent wrapper over one Glide RequestBuilder: each option is applied to the builder and the call
 * returns this, and into() starts the load into the view.
 */
package com.seldalin.faalina.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * One Glide request: what to load, how to show it, and the view it goes into.
 */
public final class ImageRequest<T> {
    private RequestBuilder<T> builder;

    ImageRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public ImageRequest<T> load(String url) {
        // Each call reassigns builder to what Glide returns, so later options and into() act on
        // that builder.
        builder = builder.load(url);
        return this;
    }

    public ImageRequest<T> placeholder(int resourceId) {
        builder = builder.apply(RequestOptions.placeholderOf(resourceId));
        return this;
    }

    public ImageRequest<T> centerCrop() {
        builder = builder.apply(RequestOptions.centerCropTransform());
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
