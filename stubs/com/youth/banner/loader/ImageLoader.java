/*
 * Stand-in for banner's ImageLoader (com.youth.banner.loader), written from this project's calls; not the library's
 * code. The app subclasses it to put each banner image (path/URL) into the ImageView that Banner made for it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
