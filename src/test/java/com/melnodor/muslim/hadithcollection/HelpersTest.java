/*
 * Exercises helper classes against a plain activity. It runs downloads and fetches against a
 * LocalServer on this machine, checks custom views as they draw or style themselves, scales a
 * bitmap, shows a bottom dialog and copies the bundled database. Background work is awaited with
 * Device.waitFor, which idles the main looper so that callbacks posted there run.
 */
package com.melnodor.muslim.hadithcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import com.pritelor.asyntask.asynTask;
import com.pritelor.sqldb.DatabaseHelper;
import com.pritelor.sqldb.PMSharedPrefUtil;
import com.pritelor.utils.AsynDownload;
import com.pritelor.view.CustomProgress;
import com.pritelor.view.TextButtonCustom;
import com.pritelor.view.dialog;
import com.pritelor.view.scaleImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 13 and 14, and the database copy and the fetch that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity as context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Downloads url as title and gives what the listener was told. */
    private String download(String title, String url) throws Exception {
        // A one-element array lets the listener lambda write the result; it stays null if no
        // callback arrives within waitFor's 20 seconds.
        final String[] told = {null};
        AsynDownload download = new AsynDownload();
        download.setCustomDownloadListner((outFile, position, fileName) -> told[0] = outFile);
        download.setDownloadStart(activity, title, 4, url);
        Device.waitFor(() -> told[0] != null);
        return told[0];
    }

    @Test
    public void downloadSavesTheFileMarksItsTitleAndReportsThePath() throws Exception {
        try (LocalServer server = new LocalServer(200, "hadith audio")) {
            String path = download("lesson.mp3", server.url() + "lesson.mp3");
            // The file is saved in filesDir/download/ under the title, and its content is the
            // server's body.
            assertEquals(activity.getFilesDir().getPath() + "/download/lesson.mp3", path);
            assertEquals("hadith audio", new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
            // A finished download stores true as a boolean setting under its title.
            assertTrue(PMSharedPrefUtil.getBooleanSetting(activity, "lesson.mp3", false));
        }
    }

    @Test
    public void failedDownloadReportsEmpty() throws Exception {
        try (LocalServer server = new LocalServer(404, "missing")) {
            // A 404 reports the string "empty" instead of a path and sets no flag.
            assertEquals("empty", download("gone.mp3", server.url() + "gone.mp3"));
            assertFalse(PMSharedPrefUtil.getBooleanSetting(activity, "gone.mp3", false));
        }
    }

    @Test
    public void failedFetchHandsNullOn() throws Exception {
        try (LocalServer server = new LocalServer(500, "error")) {
            // The sentinel tells a callback that has not yet run apart from a null result.
            final String[] body = {"not called"};
            new asynTask(output -> body[0] = output).execute(server.url());
            Device.waitFor(() -> !"not called".equals(body[0]));
            // A 500 reaches the delegate as null.
            assertNull(body[0]);
        }
    }

    @Test
    public void customProgressDrawsItsValueAsTwoDigits() {
        // The view is styled as a horizontal progress bar.
        CustomProgress progress = new CustomProgress(activity,
                Robolectric.buildAttributeSet().setStyleAttribute("@android:style/Widget.ProgressBar.Horizontal").build());
        progress.setProgress(5);
        final StringBuilder drawn = new StringBuilder();
        // A Canvas subclass records every drawText call instead of drawing, so the test sees
        // exactly the text the view paints.
        progress.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        // Progress 5 is drawn as "05", and no other text is drawn.
        assertEquals("05", drawn.toString());
    }

    @Test
    public void textButtonIsBoldFromXmlAndTakesTheCustomFontOnRequest() {
        TextButtonCustom button = new TextButtonCustom(activity, Robolectric.buildAttributeSet().build());
        // Built with no attributes, the button is still bold.
        assertEquals(Typeface.BOLD, button.getTypeface().getStyle());
        assertTrue(button.setCustomFont(activity, "any.ttf"));
        // After setCustomFont reports success, the typeface has normal style.
        assertEquals(Typeface.NORMAL, button.getTypeface().getStyle());
    }

    @Test
    public void scaleBitmapScalesBothSidesByTheFactor() {
        Bitmap scaled = scaleImage.ScaleBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 0.5f);
        // A 200 x 100 bitmap scaled by 0.5 gives 100 x 50.
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
    }

    @Test
    public void bottomDialogShowsTheLayoutAtTheGivenSize() {
        Dialog shown = dialog.showBottomDialog(activity, R.layout.credit_alertbox_show, 300, 200, -1, -1);
        assertTrue(shown.isShowing());
        assertTrue(shown.findViewById(R.id.textOK) instanceof TextView);
        // The width and height arguments become the window's layout size.
        assertEquals(300, shown.getWindow().getAttributes().width);
        assertEquals(200, shown.getWindow().getAttributes().height);
    }

    private static int hadithCount(DatabaseHelper helper) {
        Cursor cursor = helper.query("select count(*) from hadiths");
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Test
    public void databaseIsCopiedOnceAndNotOverwritten() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(activity);
        helper.createDataBase();
        helper.openDataBase();
        assertTrue(hadithCount(helper) > 0);
        // The copy lives at the database path with the file name appended again, for example
        // .../hadiths.dbhadiths.db. The delete below reaches the helper's data, as the later count
        // of 0 shows.
        String copied = activity.getDatabasePath("hadiths.db").getPath() + "hadiths.db";
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copied, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("delete from hadiths");
        db.close();
        helper.close();

        // A second createDataBase finds the existing copy and keeps it, so the emptied table stays
        // empty instead of being copied over again.
        helper = new DatabaseHelper(activity);
        helper.createDataBase();
        helper.openDataBase();
        assertEquals(0, hadithCount(helper));
        helper.close();
    }
}
