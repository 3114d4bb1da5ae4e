/*
 * Checks the home screen: its collection grid, the drawer entries, the back popup and the daily
 * reminder alarm. Each test gets a freshly built home screen, created after an ANDROID_ID is set.
 * Tests read started intents, dialogs, popups, toasts, alarms and notifications from Robolectric's
 * shadows.
 */
package com.melnodor.muslim.hadithcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pritelor.notification.BootCompletedReceiverallHadith2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 6: the home grid, the drawer, the back popup and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private manuPage home;

    @Before
    public void openHome() {
        Device.giveAndroidId();
        // Building the home screen also arms the daily reminder, which the reminder test then
        // reads.
        home = Robolectric.buildActivity(manuPage.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(Device.app()).getNextStartedActivity();
    }

    private Intent tapCell(int position) {
        GridView grid = home.findViewById(R.id.gridView);
        // The tap starts nothing at once, as the assertNull shows; the screen opens only after 500
        // ms of looper time have passed.
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertNull(shadowOf(Device.app()).peekNextStartedActivity());
        Device.pass(500);
        return nextStarted();
    }

    @Test
    public void gridShowsTheCollectionsAndATapOpensTheirBooks() {
        GridView grid = home.findViewById(R.id.gridView);
        // The grid shows fourteen collections, and the third cell shows the letter N on a #27b5e5
        // background with the collection name.
        assertEquals(14, grid.getAdapter().getCount());
        View third = grid.getAdapter().getView(2, null, grid);
        grid.getAdapter().getView(3, null, grid); // a cell of another colour, bound after it
        TextView label = third.findViewById(R.id.iconcolor);
        assertEquals("N", label.getText().toString());
        // This is checked after cell 3 was bound, so each cell must keep its own background colour
        // and not take the colour of the cell bound last.
        assertEquals(Color.parseColor("#27b5e5"), ((GradientDrawable) label.getBackground()).getColor().getDefaultColor());
        assertEquals("Sunan an-Nasa'i", ((TextView) third.findViewById(R.id.grid_text)).getText().toString());

        Intent books = tapCell(1);
        assertEquals(listclass.class.getName(), books.getComponent().getClassName());
        // catID is position + 1, and the title is the collection name.
        assertEquals(2, books.getIntExtra("catID", 0));
        assertEquals("Sahih Muslim", books.getStringExtra("title"));
        // every third position goes through the interstitial first
        assertEquals(4, tapCell(3).getIntExtra("catID", 0));
    }

    private void selectInDrawer(int id) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Runs the menu item as if the user had picked it in the drawer.
        nav.getMenu().performIdentifierAction(id, 0);
    }

    private static void assertStorePage(Intent intent) {
        assertEquals("market://details?id=com.melnodor.muslim.hadithcollection", intent.getDataString());
    }

    private static void assertSharesTheApp(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with this app's store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melnodor.muslim.hadithcollection"));
    }

    private static void assertCredits() {
        Dialog credits = ShadowDialog.getLatestDialog();
        assertTrue(credits.isShowing());
        assertEquals("About & Credit", ((TextView) credits.findViewById(R.id.textTitle)).getText().toString());
        CharSequence links = ((TextView) credits.findViewById(R.id.textMsg)).getText();
        // The credits message carries six links as URLSpans and offers only OK, with cancel
        // hidden.
        assertEquals(6, ((Spanned) links).getSpans(0, links.length(), URLSpan.class).length);
        assertEquals(View.GONE, credits.findViewById(R.id.textcancle).getVisibility());
        credits.findViewById(R.id.textOK).performClick();
        assertFalse(credits.isShowing());
    }

    @Test
    public void drawerEntries() {
        selectInDrawer(R.id.nav_moreApps);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", nextStarted().getDataString());
        selectInDrawer(R.id.nav_rateus);
        assertStorePage(nextStarted());
        selectInDrawer(R.id.nav_share);
        assertSharesTheApp(nextStarted());
        selectInDrawer(R.id.nav_about);
        assertCredits();
    }

    private PopupWindow tapInBackPopup(int id) {
        // Each call presses back again, so every entry is tried on a freshly shown popup, and the
        // tap must also dismiss that popup.
        home.onBackPressed();
        PopupWindow popup = shadowOf(Device.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
        return popup;
    }

    @Test
    public void backPopupEntries() {
        tapInBackPopup(R.id.dlg_share);
        assertSharesTheApp(nextStarted());
        tapInBackPopup(R.id.dlg_feedback);
        // Feedback finds no email app here and shows a toast instead of starting anything.
        assertEquals("No email client installed.", ShadowToast.getTextOfLatestToast());
        tapInBackPopup(R.id.dlg_rate);
        assertStorePage(nextStarted());
        tapInBackPopup(R.id.dlg_credit);
        assertCredits();
        // The four entries before exit leave the home screen open, and only exit finishes it.
        assertFalse(home.isFinishing());
        tapInBackPopup(R.id.dlg_exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void reminderIsArmedFromHomeAndOnBootAndPostedWhenItFires() throws Exception {
        AlarmManager alarms = (AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE);
        // The alarm was already armed when openHome built the screen: a daily repeating alarm
        // whose broadcast targets the reminder receiver.
        ShadowAlarmManager.ScheduledAlarm armed = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, armed.getIntervalMs());
        assertEquals(BootCompletedReceiverallHadith2.class.getName(),
                shadowOf(armed.operation).getSavedIntent().getComponent().getClassName());

        // Cancelling it first means the boot broadcast is what arms the next alarm.
        alarms.cancel(armed.operation);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        Device.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.pass(0);
        armed = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(armed);

        // Fires the alarm's broadcast by hand, and pass(0) lets the receiver run and post the
        // notification.
        armed.operation.send();
        Device.pass(0);
        NotificationManager notifications = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(Device.app().getString(R.string.app_name), shadowOf(reminder).getContentTitle().toString());
        // Tapping the reminder opens the splash screen.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
