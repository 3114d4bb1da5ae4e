/*
 * Robolectric tests that start SplashScreenActivity and check where it goes next, both offline and
 * against a LocalServer that serves the update config. checkUpdate points the "url" preference at
 * that server and then waits until the splash either shows a dialog or starts an activity. Tests
 * then read the same shared state: the latest dialog, and the application shadow's queue of
 * started activities. Intents must be taken off that queue with getNextStartedActivity so that a
 * later wait does not see an old one.
 */
package com.melnodor.muslim.hadithcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritelor.sqldb.PMSharedPrefUtil;
import com.pritelor.utils.PromptRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: the launch, and the splash's update check against a config server here. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Config with an empty newpkg and version 3, which the tests expect to mean no update. It is
     * also served with status 500, so that case differs from the success case only by its status.
     */
    private static final String NO_UPDATE = "{\"appSettings\":{\"config\":{\"newpkg\":\"\",\"version\":3}}}";

    private SplashScreenActivity startSplash() {
        // setup() runs create, start and resume, so the splash's startup work runs before this
        // returns.
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    private static void assertOpensHome(Intent next) {
        // A missing intent fails here, not with a NullPointerException on getComponent.
        assertNotNull(next);
        assertEquals(manuPage.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchOfflineShowsTheFlagThenOpensHome() throws Exception {
        // Checks the preference defaults before any launch: the text size holds a resource id, and
        // the url is already set.
        assertEquals(R.dimen.textsize_mediam, PMSharedPrefUtil.getIntSetting(Device.app(), "textSize", 0));
        assertEquals("http://apps.example/php/allApps/", PMSharedPrefUtil.getSetting(Device.app(), "url"));
        // This must come before startSplash so the splash sees no connection when it starts.
        Device.offline();
        SplashScreenActivity splash = startSplash();
        ImageView flag = splash.findViewById(R.id.SplashImageView);
        assertEquals(2, ((AnimationDrawable) flag.getBackground()).getNumberOfFrames());

        Intent next = Device.waitForStartedActivity();
        assertOpensHome(next);
        assertTrue(Device.waitFor(splash::isFinishing));
        // home opens on a device that has no ANDROID_ID too
        assertNull(Settings.Secure.getString(Device.app().getContentResolver(), Settings.Secure.ANDROID_ID));
        // The intent the splash sent is used to build manuPage, which must not finish itself on
        // start.
        assertFalse(Robolectric.buildActivity(manuPage.class, next).setup().get().isFinishing());
    }

    /** Points the "url" setting at the server, starts the splash online and waits for its next step. */
    private Dialog checkUpdate(LocalServer server) throws Exception {
        // This is set before startSplash so the splash reads the local server's address.
        PMSharedPrefUtil.setSetting(Device.app(), "url", server.url());
        startSplash();
        // Stops at whichever comes first, a dialog or an activity start; peek leaves the intent
        // queued for the caller.
        Device.waitFor(() -> isShowing(ShadowDialog.getLatestDialog())
                || shadowOf(Device.app()).peekNextStartedActivity() != null);
        // Null means no dialog is showing, so the splash went straight to its next activity.
        return isShowing(ShadowDialog.getLatestDialog()) ? ShadowDialog.getLatestDialog() : null;
    }

    private static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void noUpdateGoesHome() throws Exception {
        try (LocalServer server = new LocalServer(200, NO_UPDATE)) {
            assertNull(checkUpdate(server));
            // The request path is resolved against url(), so the splash is expected to ask for
            // this path.
            assertEquals("/hadithEN/photo.php", server.lastPath);
        }
        // This runs after the server is closed and takes the intent off the queue.
        assertOpensHome(shadowOf(Device.app()).getNextStartedActivity());
    }

    @Test
    public void newPackageAsksToInstallAndOkOpensItsStorePage() throws Exception {
        try (LocalServer server = new LocalServer(200, "{\"appSettings\":{\"config\":{\"newpkg\":\"com.example.next\","
                + "\"version\":9,\"majorUpdate\":false,\"updateText\":\"Moved\"}}}")) {
            Dialog dialog = checkUpdate(server);
            TextView ok = dialog.findViewById(R.id.textOK);
            assertEquals("Install", ok.getText().toString());
            assertEquals("Moved", ((TextView) dialog.findViewById(R.id.textMsg)).getText().toString());
            // The cancel option stays hidden for a new package even though majorUpdate is false.
            assertEquals(View.GONE, dialog.findViewById(R.id.textcancle).getVisibility());

            ok.performClick();
        }
        Intent store = shadowOf(Device.app()).getNextStartedActivity();
        // OK builds a market URI from newpkg.
        assertEquals("market://details?id=com.example.next", store.getDataString());
    }

    @Test
    public void majorUpdateHasNoCancelAndMinorUpdateCancelGoesHome() throws Exception {
        // Version 4 with an empty newpkg is expected to show the update dialog, while version 3
        // (NO_UPDATE) goes home.
        try (LocalServer server = new LocalServer(200, "{\"appSettings\":{\"config\":{\"newpkg\":\"\",\"version\":4,\"majorUpdate\":true}}}")) {
            Dialog major = checkUpdate(server);
            assertEquals("Update", ((TextView) major.findViewById(R.id.textOK)).getText().toString());
            assertEquals(View.GONE, major.findViewById(R.id.textcancle).getVisibility());
            // If this dialog stayed showing, the next checkUpdate wait could end on it before the
            // second splash shows its own dialog.
            major.dismiss();
        }
        try (LocalServer server = new LocalServer(200, "{\"appSettings\":{\"config\":{\"newpkg\":\"\",\"version\":4,\"majorUpdate\":false}}}")) {
            View cancel = checkUpdate(server).findViewById(R.id.textcancle);
            assertEquals(View.VISIBLE, cancel.getVisibility());
            cancel.performClick();
        }
        assertOpensHome(shadowOf(Device.app()).getNextStartedActivity());
    }

    @Test
    public void failedLoadOrABodyThatIsNoConfigGoesHome() throws Exception {
        // Paired by index: 500 with a valid body, 200 with HTML, and 200 with an empty body.
        int[] statuses = {500, 200, 200};
        String[] bodies = {NO_UPDATE, "<html>Not Found</html>", ""};
        for (int i = 0; i < statuses.length; i++) {
            try (LocalServer server = new LocalServer(statuses[i], bodies[i])) {
                assertNull(checkUpdate(server));
            }
            // Each intent is taken off the queue here; otherwise the next round's peek would end
            // its wait early.
            assertOpensHome(shadowOf(Device.app()).getNextStartedActivity());
        }
    }

    @Test
    public void dataLoadOfflineShowsTheAlertAndCallsNothing() {
        Device.offline();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag stays false only if the callback passed to data_load is never run.
        final boolean[] ran = {false};
        ((applicationClass) Device.app()).data_load(activity, "http://127.0.0.1:9/", 1, new PromptRunnable() {
            public void run() {
                ran[0] = true;
            }
        });
        // android.R.id.message is the AlertDialog's message view.
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(Device.app().getString(R.string.internetConnection), message.getText().toString());
        assertFalse(ran[0]);
    }
}
