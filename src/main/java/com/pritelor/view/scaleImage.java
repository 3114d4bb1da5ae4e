package com.pritelor.view;

import android.graphics.Bitmap;

public class scaleImage {
    public static Bitmap ScaleBitmap(Bitmap photo1, float aspectRatio )
    {
        // Both sides use the same factor, e.g. 200x100 at 0.5 gives 100x50; results are truncated,
        // and one rounding to 0 makes createScaledBitmap throw.
        int newImageHeight = (int) (photo1.getHeight() * aspectRatio);
        int newImageWidth = (int) (photo1.getWidth() * aspectRatio);
        return Bitmap.createScaledBitmap(photo1,newImageWidth ,newImageHeight, true);
    }
}
