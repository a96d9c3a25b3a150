/*
 * Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker.loader), written from this project's calls; not the
 * library's code. The app's Common.PicassoImageLoader implements it to put an image file (path) into an ImageView at
 * the given size. Nothing in this project opens the picker's screens, so nothing calls it yet.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
