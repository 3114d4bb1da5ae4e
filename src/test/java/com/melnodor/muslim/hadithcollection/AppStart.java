package com.melnodor.muslim.hadithcollection;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pritelor.sqldb.PMSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as a device would: the config server stand-in
 * (stubs/config) is served on this machine and the "url" setting points at it, then the launcher
 * runs through to the screen it opens, and what that screen shows is printed.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Try-with-resources stops the server even when a step below throws.
        try (LocalServer server = new LocalServer(200, LocalServer.stubConfig())) {
            // The ID and the url setting must be in place before the launcher is built, since
            // setup runs its creation at once.
            Device.giveAndroidId();
            PMSharedPrefUtil.setSetting(Device.app(), "url", server.url());

            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            // Returns null if no activity starts within 20 s. The next line would then build
            // manuPage without the launcher's intent.
            Intent next = Device.waitForStartedActivity();
            // Shows which path the app requested from the server.
            System.out.println("Config asked for: " + server.lastPath);
            manuPage home = Robolectric.buildActivity(manuPage.class, next).setup().get();
            System.out.println("Screen: " + home.getSupportActionBar().getTitle());
            GridView grid = home.findViewById(R.id.gridView);
            // Prints one line per grid cell: the icon letter, then the label.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                android.view.View cell = grid.getAdapter().getView(i, null, grid);
                System.out.println("  " + ((TextView) cell.findViewById(R.id.iconcolor)).getText()
                        + "  " + ((TextView) cell.findViewById(R.id.grid_text)).getText());
            }
        }
    }
}
