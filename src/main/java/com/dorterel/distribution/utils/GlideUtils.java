/*
 * Loads images from a URL into ImageViews with Glide in four styles: plain, without the default
 * cross-fade, cropped to a circle, or center-cropped with rounded corners. Each call ties the
 * request to the lifecycle of context through Glide.with.
 */
package com.dorterel.distribution.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void showImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Tab and logo images: shown without the cross-fade. */
    public static void showTabImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    public static void showImageViewToCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Center-cropped with 8dp rounded corners. */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        // RoundedCorners takes pixels, so 8dp is converted first; at density 3 that is 24px.
        int radius = DensityUtils.dp2px(context, 8);
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }
}
