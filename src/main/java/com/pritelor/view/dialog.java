/*
 * Builds, sizes and shows a dialog with no title and a transparent background from a layout
 * resource, and returns it to the caller.
 */
package com.pritelor.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public class dialog {

    public static Dialog showBottomDialog(Context context, int layout, int w , int h, int x , int y){
            Dialog dialog = new Dialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(layout);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            // A value of -1 keeps the window's current setting; height is applied only when a
            // width is given and y only when an x is given, e.g. w=-1, h=400 leaves both size
            // values unchanged.
            if(w != -1){
                params.width = w;
                if(h != -1)
                    params.height = h;

            }
            if(x != -1){
                params.x = x;
                if(y != -1)
                    params.y =y;
            }
            dialog.getWindow().setAttributes(params);
            dialog.show();

            return dialog;
        }
}
