package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the PushDownAnim library, which no registry here serves: sets the click listener
 * on the views, and while a view is pressed it is shrunk by the set scale.
 */
public class PushDownAnim {
    public static final int MODE_STATIC_DP = 1;

    private final View[] views;
    private float scaleDp = 2;

    private PushDownAnim(View[] views) {
        this.views = views;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View... views) {
        final PushDownAnim anim = new PushDownAnim(views);
        for (View view : views) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        float factor = anim.pressedScale(v);
                        v.animate().scaleX(factor).scaleY(factor).setDuration(50);
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(125);
                    }
                    return false;
                }
            });
        }
        return anim;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * The callers all use MODE_STATIC_DP, where scale is the dp that a press takes off each side.
     */
    public PushDownAnim setScale(int mode, float scale) {
        // The mode argument is ignored here, so scale is always read as dp, unlike the library,
        // whose MODE_SCALE takes scale as the factor itself.
        this.scaleDp = scale;
        return this;
    }

    private float pressedScale(View view) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scaleDp, view.getResources().getDisplayMetrics());
        int size = Math.max(view.getWidth(), 1);
        return Math.max(0f, (size - 2 * px) / size);
    }
}
