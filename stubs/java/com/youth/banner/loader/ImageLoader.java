// Stand-in for com.youth.banner.loader.ImageLoader (Banner 1.x, not served): the
// app subclasses it to load each banner image into the ImageView that Banner creates.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view for one banner page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
