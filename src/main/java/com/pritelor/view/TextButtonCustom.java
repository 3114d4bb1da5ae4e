package com.pritelor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * A TextView that is bold when inflated from XML and can switch to a custom
 * font through {@link #setCustomFont(Context, String)}.
 */
public class TextButtonCustom extends TextView {
    private static final String TAG = "TextView";

    /**
     * Default constructor override
     * @param context Context
     */
    public TextButtonCustom(Context context) {
        super(context);
    }

    /**
     * Default constructor when inflating from XML file
     * @param context Context
     * @param attrs AttributeSet
     */
    public TextButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Default constructor override
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle int
     */
    public TextButtonCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Sets the custom font. That is, modifies the typeface of the font for this TextView.
     * @param context
     * 			Context
     * @param asset
     * 			String: not used; the font is always loaded from "OpenSans-Light.ttf"
     * @return
     * 			boolean: Whether the font was successfully set
     */
    public boolean setCustomFont(Context context, String asset) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }

        // NORMAL style replaces the bold set by the XML constructors.
        setTypeface(tf,Typeface.NORMAL);
        return true;
    }

}
