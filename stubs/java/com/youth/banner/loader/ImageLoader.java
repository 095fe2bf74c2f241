// Stand-in for the youth banner 1.4 library (not served by any registry): loads one image into a page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts the image named by path (whatever the app passed to Banner.setImages) into a page's view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
