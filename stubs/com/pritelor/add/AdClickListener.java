package com.pritelor.add;

/**
 * Stand-in for the ad service's listener (no ad network here): the ad controller tells
 * CustomAdListener when an interstitial is closed.
 */
public interface AdClickListener {
    interface CustomAdListener {
        void onAdClosed();
    }
}
