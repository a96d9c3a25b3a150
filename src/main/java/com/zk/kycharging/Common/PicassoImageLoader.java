/*
 * Lets ImagePicker show pictures through Glide: displayImage loads the path, scales it to the
 * requested width and height, and fills the ImageView, with the request tied to the activity.
 */
package com.zk.kycharging.Common;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * ImagePicker的图片加载器（Glide加载）
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(path)
                .apply(new RequestOptions().override(width, height))
                .into(imageView);
    }
}
