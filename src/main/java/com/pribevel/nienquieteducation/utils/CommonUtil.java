/*
 * Image-loading helper that converts a fixed 8dp corner radius into pixels for the current screen
 * and gives the url to Glide with a center-crop followed by rounded corners.
 */
package com.pribevel.nienquieteducation.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class CommonUtil {

    /**
     * Loads the url into the view with Glide, centre-cropped with 8dp rounded corners.
     */
    public static void glideGoodesImageRoundedCorp(Context context, String url, ImageView imageView) {
        // For example, at a display density of 3.0, 8dp becomes 24 pixels; the cast drops any
        // fraction.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))))
                .into(imageView);
    }
}
