/*
 * Stand-in for the image loader type of the youth Banner 1.4 library (not served): the app
 * subclasses it to fill each banner page with an image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (an element of Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
