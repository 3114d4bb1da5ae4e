/*
 * Scales a bitmap by one factor on both sides with filtering, e.g. 200x100 at 0.5 gives 100x50.
 */
package com.pritelor.view;

import android.graphics.Bitmap;

public class scaleImage {
    public static Bitmap ScaleBitmap(Bitmap photo, float factor )
    {
        int newImageHeight = (int) (photo.getHeight() * factor);
        int newImageWidth = (int) (photo.getWidth() * factor);
        return Bitmap.createScaledBitmap(photo,newImageWidth ,newImageHeight, true);
    }
}
