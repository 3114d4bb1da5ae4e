package com.pritelor.add;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service, which is not rebuilt here: there is no ad network, so no
 * interstitial is shown and the listener is told at once that the ad closed; the banner is a
 * plain placeholder.
 */
public class AdControllerPanel_test {
    public AdControllerPanel_test(Activity activity) {
    }

    public void LoadAdaptiveBanner(Activity activity, LinearLayout layout) {
        TextView banner = new TextView(activity);
        banner.setText("Ad banner");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        banner.setPadding(0, 24, 0, 24);
        layout.addView(banner);
    }

    public void showOnAdLoad(AdClickListener.CustomAdListener listener) {
        listener.onAdClosed();
    }
}
