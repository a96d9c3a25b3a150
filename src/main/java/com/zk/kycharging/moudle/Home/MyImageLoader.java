package com.zk.kycharging.moudle.Home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.zk.kycharging.Common.HttpUtil;

public class MyImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // image URLs follow the kycharging.server setting like every other server URL
        Glide.with(context.getApplicationContext()).load(path instanceof String ? HttpUtil.mapUrl((String) path) : path).into(imageView);
    }
}
