package com.pritelor.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utilss {
    /**
     * Plain web page of a package. pkg is appended as is, with no encoding.
     */
    private static final String STORE_WEB = "http://play.google.com/store/apps/details?id=";

    /**
     * Opens the store page of pkg in the store app, or on the web when no store app can open it.
     */
    public static void gotoGoogleplayApp(Context context, String pkg) {
        try {
            // The market scheme needs an app that handles it. With none installed, startActivity
            // throws ActivityNotFoundException and the web page is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + pkg)));
        }
    }

    /**
     * Opens this app's own store page.
     */
    public static void gotoGoogleplayApp(Context context) {
        gotoGoogleplayApp(context, context.getPackageName());
    }

    /**
     * Shares this app's store link through the chooser.
     */
    public static void shareAppAll(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_WEB + context.getPackageName());
        // The chooser lets the user pick the target app. The text always points at this app's
        // package.
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
