/*
 * Drives the book list and hadith list screens and reads their views, started intents and stored
 * settings. Each test builds its screen from an intent that carries collection and book ids.
 * Helpers find rows, press buttons on rows the list has laid out, read the text sent to the share
 * chooser and locate the exit dialog fragment. Tests that need a config set the static AppManager
 * instance, and emptyConfig resets it after every test.
 */
package com.melnodor.muslim.hadithcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pritelor.jsonData.AppManager;
import com.pritelor.sqldb.PMSharedPrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 to 12: the book list, the hadith list, text size, sharing, the exit dialog, the banner. */
@RunWith(RobolectricTestRunner.class)
public class HadithScreensTest {
    /**
     * The seven text-size dimensions, smallest first, in the order the size list offers them.
     */
    private static final int[] SIZES = {R.dimen.textsize_small, R.dimen.textsize_mediam, R.dimen.textsize_large,
            R.dimen.textsize_xlarge, R.dimen.textsize_x_large, R.dimen.textsize_xx_large, R.dimen.textsize_xxlarge};

    @After
    public void emptyConfig() {
        // AppManager's instance is static and outlives a test, so a loaded config would leak into
        // later tests without this reset.
        AppManager.setInstance(new AppManager());
    }

    private static listclass openBooks() {
        // Opens the book list for collection 1; the title extra is the one the hadith screen later
        // receives.
        Intent intent = new Intent(Device.app(), listclass.class).putExtra("catID", 1).putExtra("title", "Sahih al-Bukhari");
        return Robolectric.buildActivity(listclass.class, intent).setup().get();
    }

    private static MainActivity openHadiths(String name) {
        // Opens book 1 of collection 1. The name becomes the subtitle and the share header, and a
        // null name makes the header fall back.
        Intent intent = new Intent(Device.app(), MainActivity.class)
                .putExtra("catid", 1).putExtra("id", 1).putExtra("name", name).putExtra("title", "Sahih al-Bukhari");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void clickNavigationArrow(Toolbar toolbar) {
        // The navigation arrow is an ImageButton child of the toolbar, and every ImageButton child
        // gets clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void bookListTapOpensTheHadithsOfThatBookAndBackCloses() {
        listclass books = openBooks();
        ListView list = books.findViewById(R.id.list_data);
        // Collection 1 holds four books, and the row at position 3 shows book number 4.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("4", ((TextView) row.findViewById(R.id.id)).getText().toString());

        String[] names = {"", "Belief", "", "Ablutions (Wudu')"};
        for (int position : new int[]{1, 3}) {
            // The same row view is passed for both positions, so the started intent must come from
            // the position: id is position + 1 and name is that book's name.
            list.performItemClick(row, position, position);
            Intent hadiths = shadowOf(Device.app()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), hadiths.getComponent().getClassName());
            assertEquals(1, hadiths.getIntExtra("catid", 0));
            assertEquals(position + 1, hadiths.getIntExtra("id", 0));
            assertEquals(names[position], hadiths.getStringExtra("name"));
            assertEquals("Sahih al-Bukhari", hadiths.getStringExtra("title"));
        }
        clickNavigationArrow(books.findViewById(R.id.toolbar));
        assertTrue(books.isFinishing());
    }

    private static View row(MainActivity activity, int position) {
        // Builds a fresh row from the adapter, so it reflects the current data and text size even
        // for rows the list has not laid out.
        ListView list = activity.findViewById(R.id.list_data_desc);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static float size(View row, int id) {
        return ((TextView) row.findViewById(id)).getTextSize();
    }

    @Test
    public void hadithListShowsEachPartAndHidesEmptyOnes() {
        MainActivity hadiths = openHadiths("Revelation");
        assertEquals("Revelation", text(hadiths.findViewById(android.R.id.content), R.id.subTitle));
        View first = row(hadiths, 0);
        assertEquals("عَنْ عُمَرَ بْنِ الْخَطَّابِ، قَالَ\n\nإِنَّمَا الأَعْمَالُ بِالنِّيَّاتِ\n\nوَإِنَّمَا لِكُلِّ امْرِئٍ مَا نَوَى",
                text(first, R.id.arabicText));
        assertTrue(text(first, R.id.Transliteration).startsWith("I heard Allah's Messenger (ﷺ) saying, \"The reward"));
        assertEquals("Narrated 'Umar bin Al-Khattab:", text(first, R.id.meaning));
        assertEquals("Sahih al-Bukhari 1", text(first, R.id.referance));
        float medium = Device.app().getResources().getDimension(R.dimen.textsize_mediam);
        // With no stored size, the meaning text uses the medium dimension and the Arabic text is
        // 30 px larger: if medium were 20 px, the Arabic text would be 50 px.
        assertEquals(medium, size(first, R.id.meaning), 0.01);
        assertEquals(medium + 30, size(first, R.id.arabicText), 0.01);
        assertEquals(View.VISIBLE, first.findViewById(R.id.arabicLayout).getVisibility());

        View second = row(hadiths, 1);
        // The second hadith has no Arabic or narrator text, so those sections are hidden while the
        // translation and reference stay visible.
        assertEquals(View.GONE, second.findViewById(R.id.arabicLayout).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.meaningLayout).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.translatorLayout).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.referanceLayout).getVisibility());
    }

    /** Presses a row's button as a finger would, on the row the list shows. */
    private static void press(MainActivity activity, int position, int button) {
        ListView list = activity.findViewById(R.id.list_data_desc);
        // Lets pending main-thread work run so the list has laid out its children before
        // getChildAt reads one.
        Device.pass(0);
        list.getChildAt(position).findViewById(button).performClick();
        // Advances the main looper half a second so work the click posted, delayed or not, has run
        // before the caller checks.
        Device.pass(500);
    }

    @Test
    public void textSizeChoiceIsStoredAndTheListRebuiltWhileCloseKeepsIt() {
        MainActivity hadiths = openHadiths("Revelation");
        press(hadiths, 0, R.id.settings);
        // The settings button opens a dialog that lists the seven sizes.
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView sizes = popup.findViewById(R.id.textList);
        assertEquals(7, sizes.getAdapter().getCount());
        // Position 6, the largest size, closes the dialog, stores the size and rebuilds the list,
        // so a fresh row uses textsize_xxlarge.
        sizes.performItemClick(null, 6, 6);
        assertFalse(popup.isShowing());
        float largest = Device.app().getResources().getDimension(R.dimen.textsize_xxlarge);
        assertEquals(largest, size(row(hadiths, 0), R.id.meaning), 0.01);

        press(hadiths, 0, R.id.settings);
        popup = ShadowDialog.getLatestDialog();
        // textClose dismisses the dialog without a pick, and the stored size still holds the
        // xxlarge choice made above.
        popup.findViewById(R.id.textClose).performClick();
        assertFalse(popup.isShowing());
        assertEquals(R.dimen.textsize_xxlarge, PMSharedPrefUtil.getIntSetting(Device.app(), "textSize", 0));
    }

    @Test
    public void eachTextSizeChoiceStoresTheNextLargerSize() {
        MainActivity hadiths = openHadiths("Revelation");
        float previous = 0;
        for (int i = 0; i < SIZES.length; i++) {
            press(hadiths, 0, R.id.settings);
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.textList)).performItemClick(null, i, i);
            // Choice i stores SIZES[i] as the textSize setting, which is the resource id and not
            // the pixel value.
            assertEquals(SIZES[i], PMSharedPrefUtil.getIntSetting(Device.app(), "textSize", 0));
            float now = Device.app().getResources().getDimension(SIZES[i]);
            // previous starts at 0, so the first size only needs to be positive and each later one
            // must exceed the one before.
            assertTrue(now > previous);
            previous = now;
        }
    }

    private static String sharedText() {
        // Sharing goes through a chooser, and the ACTION_SEND intent that carries the text rides
        // in its EXTRA_INTENT.
        Intent chooser = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSendsTheComposedHadith() {
        MainActivity hadiths = openHadiths("Revelation");
        press(hadiths, 0, R.id.Share);
        // Expected text: a "title --> name" header, then the Arabic text, the transliteration with
        // its bold markup, the narrator and the reference, each labelled and separated by blank
        // lines, ending with the store link.
        assertEquals("Sahih al-Bukhari --> Revelation\n\n"
                + "عَنْ عُمَرَ بْنِ الْخَطَّابِ، قَالَ\n\nإِنَّمَا الأَعْمَالُ بِالنِّيَّاتِ\n\nوَإِنَّمَا لِكُلِّ امْرِئٍ مَا نَوَى\n\n"
                + "Transliteration : \nI heard Allah's Messenger (ﷺ) saying, <b>\"The reward of deeds depends upon the intentions"
                + " and every person will get the reward according to what he has intended.\"</b>\n\n"
                + "Narrator : \nNarrated 'Umar bin Al-Khattab:\n\n"
                + "Reference : \nSahih al-Bukhari 1\n\n"
                + "http://play.google.com/store/apps/details?id=com.melnodor.muslim.hadithcollection", sharedText());
    }

    @Test
    public void shareFallsBackToTheAppHeaderAndLeavesOutEmptyParts() {
        // With a null name, the header uses the app heading. Calling the listener directly with
        // position 1 shares the second hadith, and its missing Arabic and narrator sections are
        // left out entirely.
        MainActivity hadiths = openHadiths(null);
        hadiths.onButtonClickListner(1, "share");
        assertEquals("Sahih al-Bukhari --> All Hadith Collection\n\n"
                + "Transliteration : \nThe Prophet (ﷺ) said: \"The first of revelation was the good dream.\"\n\n"
                + "Reference : \nSahih al-Bukhari 3\n\n"
                + "http://play.google.com/store/apps/details?id=com.melnodor.muslim.hadithcollection", sharedText());
    }

    private static View exitDialog(MainActivity activity) {
        Device.pass(0);
        // The exit dialog is a VideoPreview fragment. pass(0) first lets pending fragment
        // transactions commit, and a null result means no such fragment is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoPreview) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void exitDialogStaysOnCloseOrCancelAndFinishesOnExit() {
        MainActivity hadiths = openHadiths("Revelation");
        // The back key opens the exit dialog. With no config, its title is the homepage string,
        // and tafsirBtn closes it.
        hadiths.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View dialog = exitDialog(hadiths);
        assertEquals(Device.app().getString(R.string.homepage), text(dialog, R.id.filename));
        dialog.findViewById(R.id.tafsirBtn).performClick();
        assertNull(exitDialog(hadiths));

        // The toolbar arrow opens the same dialog, and vp_close_top also just closes it, leaving
        // the screen open.
        clickNavigationArrow(hadiths.findViewById(R.id.toolbar));
        exitDialog(hadiths).findViewById(R.id.vp_close_top).performClick();
        assertNull(exitDialog(hadiths));
        assertFalse(hadiths.isFinishing());

        hadiths.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exitDialog(hadiths).findViewById(R.id.surahBtn).performClick();
        assertTrue(hadiths.isFinishing());
    }

    @Test
    public void exitDialogPromotesAnAppFromTheConfig() throws Exception {
        // Loads the config text from LocalServer.stubConfig into the shared AppManager before the
        // screen opens, so the exit dialog can promote one of its apps.
        AppManager.setInstance(new Gson().fromJson(LocalServer.stubConfig(), AppManager.class));
        MainActivity hadiths = openHadiths("Revelation");
        clickNavigationArrow(hadiths.findViewById(R.id.toolbar));
        View dialog = exitDialog(hadiths);
        String title = text(dialog, R.id.filename);
        // Either notification title may be shown, so both are accepted.
        assertTrue(title, title.equals("Prayer Times") || title.equals("Daily Duas"));
        dialog.findViewById(R.id.vp_promot).performClick();
        String store = shadowOf(Device.app()).getNextStartedActivity().getDataString();
        // The two booleans must agree: the store link names the prayer-times package exactly when
        // that title was shown.
        assertTrue(store, store.equals("market://details?id=com.example.prayertimes") == title.equals("Prayer Times"));
    }

    @Test
    public void bannerFillsItsPlaceOnlineAndIsHiddenOffline() {
        LinearLayout banner = openBooks().findViewById(R.id.layout_adview);
        // While online, the banner holder is visible and holds one child view.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        // Going offline after the first screen means the next screen built hides the holder.
        Device.offline();
        assertEquals(View.GONE, openHadiths("Revelation").findViewById(R.id.layout_adview).getVisibility());
    }
}
