package com.melnodor.muslim.hadithcollection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests do in the device's place: the network, the ANDROID_ID a phone has, time passing
 * on the main thread, and waiting for work on other threads.
 */
class Device {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * With no active network, NetInfo.isOnline returns false.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void giveAndroidId() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * Runs main-thread tasks due within the next millis of the paused looper clock. pass(0) runs
     * only those already due.
     */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main thread until done, for up to 20 s of real time. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 400 rounds of 50 ms, so at most 20 s. Idling each round lets results posted
        // to the main thread, such as onPostExecute, run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Callers get false on timeout, and some ignore it.
        return done.getAsBoolean();
    }

    static Intent waitForStartedActivity() throws InterruptedException {
        // Peeking leaves the intent in place. The get below then consumes it, so the next call
        // sees the activity after it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }
}
