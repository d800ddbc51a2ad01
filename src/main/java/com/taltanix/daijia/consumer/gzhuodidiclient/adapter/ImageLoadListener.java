/*
 * Base for Volley image callbacks that keeps the target ImageView for subclasses, which still
 * implement onResponse and onErrorResponse.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.adapter;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * 描述： 图片下载回调，持有要显示图片的ImageView
 */
public abstract class ImageLoadListener implements ImageLoader.ImageListener {

    protected ImageView imageView;

    public ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }
}
