/*
 * Static helpers that write a message to the error-level log, under a fixed or given tag.
 */
package com.pritelor.utils;

import android.util.Log;

public class print {
    public static void message(String msg) {
        Log.e("Message is:" ,""+msg+"");
    }
    public static void message(String sub, String msg) {
        Log.e("" + sub, "" + msg);
    }
}
