/*
 * Shows the hadiths of one book of one collection in a list and lets the user share a hadith as
 * text or change the text size. onCreate reads the book and collection ids from the launching
 * intent and opens the bundled database through DatabaseHelper. QueryExecute then hands the cursor
 * to Cursorcalculation, which copies every row into all_data as string maps, and
 * showData_listView_category wraps that list in an imageAdapter. Button taps inside rows come back
 * through onButtonClickListner with a row position that indexes all_data. The back key and the
 * toolbar arrow both open the VideoPreview exit dialog, and the database is closed in onDestroy.
 */
package com.melnodor.muslim.hadithcollection;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.pritelor.EventListener.Event;
import com.pritelor.EventListener.OnEventListener;
import com.pritelor.adapter.imageAdapter;
import com.pritelor.add.AdClickListener;
import com.pritelor.add.AdControllerPanel_test;
import com.pritelor.levelsheet.GenerateRandom;
import com.pritelor.sqldb.DatabaseHelper;
import com.pritelor.utils.NetInfo;
import com.pritelor.utils.print;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements imageAdapter.customButtonListener {

    private Context con;
    /**
     * Kept as a field so databaseClose can close the last query cursor when the activity is
     * destroyed.
     */
    private Cursor cursor;
    public DatabaseHelper myDbHelper;
    /**
     * Rows of the current book, one map per hadith keyed by hadisId, CollectionID, BookID,
     * narrator, trans, arbTra1 to arbTra3 and referance. The adapter, the share handler and the
     * settings refresh all read this same list.
     */
    private ArrayList<HashMap<String, String>> all_data;
    private ListView listView;
    imageAdapter adapter_search;
    private String Title_, subTitle_;
    /**
     * The Application object cast to applicationClass; in this class it is used only for
     * isEmptyString when building the shared text.
     */
    private applicationClass app;
    private LinearLayout add_lay;
    AdControllerPanel_test adControllerPanel_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the title and
        // fullscreen flags are set first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.dua_desc_class);
        // A permit-all thread policy turns off StrictMode detection on the main thread, which
        // covers the disk work done straight from onCreate.
        StrictMode.ThreadPolicy policy = new StrictMode.
                ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        con = this;
        listView = findViewById(R.id.list_data_desc);
        add_lay = findViewById(R.id.layout_adview);
        all_data = new ArrayList<HashMap<String, String>>();
        app = (applicationClass) MainActivity.this.getApplication();

        all_data.clear();
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alartboxBackBtn(subTitle_, "Are You Want To Exit?");
            }
        });
        TextView subTitle = findViewById(R.id.subTitle);
        adControllerPanel_test = new AdControllerPanel_test(this);
        // The banner is requested only when NetInfo reports a connection; offline, the ad
        // container is hidden so it takes no space.
        if (NetInfo.isOnline(con)) {
            adControllerPanel_test.LoadAdaptiveBanner(this,add_lay);
        } else {
            add_lay.setVisibility(View.GONE);
        }
        Bundle b = getIntent().getExtras();
        // The database is opened whether or not extras are present, so databaseClose in onDestroy
        // has a helper to close.
        databaseOpen();
        if (b != null) {
            // A missing id falls back to 0. The key "id" holds the book and "catid" the
            // collection, while QueryExecute takes them in the order collection first, then book.
            int bookId = b.getInt("id", 0);
            int collectionId = b.getInt("catid", 0);
            subTitle_ = b.getString("name");
            Title_ = b.getString("title");
            subTitle.setText(subTitle_);
            QueryExecute(collectionId, bookId);
            getSupportActionBar().setTitle(Title_);
        }
    }

    protected void onPause() {
        super.onPause();
        System.gc();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the cursor and database helper that onCreate opened.
     */
    protected void onDestroy() {
        super.onDestroy();
        databaseClose();
        finish();
        System.gc();
    }

    public void exit() {
        finish();
    }

    /**
     * Creates the helper and makes sure the database exists before opening it. An IOException
     * while creating becomes an Error, and an SQLException while opening is rethrown unchanged, so
     * either failure ends onCreate.
     */
    public void databaseOpen() {
        myDbHelper = new DatabaseHelper(MainActivity.this);
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    public void databaseClose() {
        if (cursor != null) {
            cursor.close();
        }
        try {
            myDbHelper.close();
        } finally {
            myDbHelper.close();
        }
    }

    /**
     * Both ids are ints concatenated into the SQL, so the text can hold only digits. Rows
     * come back in ascending hadith id order.
     */
    public void QueryExecute(int collectionId, int bookId) {
        // Columns are aliased so Cursorcalculation can look them up by these names; for example,
        // text becomes englishTra, and the three Arabic columns become arbTra1 to arbTra3.
        String query = "SELECT HadithID AS hadisId,CollectionID AS CollectionID,BookID AS BookID,narrator AS narrator,text AS englishTra,narrator_ar AS arbTra1,text_ar AS arbTra2,narrator_arend AS arbTra3, Reference AS reference " +
                "FROM hadiths " +
                "WHERE CollectionID = " + collectionId + " AND BookID = " + bookId + "  ORDER BY hadisId ASC ";
        print.message("query" + query);
        cursor = myDbHelper.query(query);
        // Any exception while copying rows is caught and dropped. Rows added before it stay in
        // all_data, and the list is not built.
        try {
            Cursorcalculation(cursor);
        } catch (Exception e) {

        }
    }

    public void Cursorcalculation(Cursor c) {
        if (c != null) {
            // On an empty result moveToFirst fails and isFirst is false, so no rows are added, but
            // the list is still built, empty.
            c.moveToFirst();
            if (c.isFirst()) {
                do {
                    HashMap<String, String> resultdata = new HashMap<String, String>();
                    // Each value is prefixed with an empty string, so a SQL NULL column is stored
                    // as the text "null" rather than as a Java null. For example, a row with no
                    // narrator_ar gives arbTra1 = "null".
                    resultdata.put("hadisId", "" + c.getString(c.getColumnIndex("hadisId")));
                    resultdata.put("CollectionID", "" + c.getString(c.getColumnIndex("CollectionID")));
                    resultdata.put("BookID", "" + c.getString(c.getColumnIndex("BookID")));
                    resultdata.put("narrator", "" + c.getString(c.getColumnIndex("narrator")));
                    resultdata.put("trans", "" + c.getString(c.getColumnIndex("englishTra")));
                    resultdata.put("arbTra1", "" + c.getString(c.getColumnIndex("arbTra1")));
                    resultdata.put("arbTra2", "" + c.getString(c.getColumnIndex("arbTra2")));
                    resultdata.put("arbTra3", "" + c.getString(c.getColumnIndex("arbTra3")));
                    resultdata.put("referance", "" + c.getString(c.getColumnIndex("reference")));
                    all_data.add(resultdata);
                } while (c.moveToNext());
            }
            // View code 3 is passed through to imageAdapter unchanged; the settings callback
            // rebuilds the list with the same value.
            showData_listView_category(3);
        }
    }

    /**
     * Replaces the adapter with a fresh one over all_data. The ListView state is saved first and
     * restored after setAdapter so the scroll position survives a rebuild, such as the one after a
     * text size change.
     */
    public void showData_listView_category(int viewCode) {
        Parcelable state = listView.onSaveInstanceState();
        adapter_search = new imageAdapter(MainActivity.this, all_data, viewCode);
        adapter_search.setCustomButtonListner(MainActivity.this);
        listView.setAdapter(adapter_search);
        listView.onRestoreInstanceState(state);
        // Row taps do nothing; actions arrive through the adapter's button callback instead.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onButtonClickListner(int position, String value) {
        // "settings" opens the text size dialog with the screen's pixel size and, when it reports
        // success, rebuilds the list with a new adapter.
        if (value.equalsIgnoreCase("settings")) {
            Event event = new Event();
            event.setOnEventListener(new OnEventListener() {
                public void callback_(String back) {
                    if (back.equalsIgnoreCase("success")) {
                        showData_listView_category(3);
                    }
                }
            });
            event.textSize(MainActivity.this.getApplicationContext(), con, getwidth(), getHeight());
        } else if (value.equalsIgnoreCase("share")) {

            // The heading is Title_ followed by an arrow, then subTitle_ or a fixed fallback. For
            // example, Title_ "Bukhari" with a subTitle_ that isEmptyString treats as empty gives
            // "Bukhari --> All Hadith Collection", while an empty Title_ and subTitle_ "Faith"
            // give just "Faith".
            String subT = "";
            if (app.isEmptyString(Title_) == false) {
                subT = subT + Title_ + " --> ";
            }

            if (app.isEmptyString(subTitle_) == false) {
                subT = subT + subTitle_;
            } else {

                subT = subT + "All Hadith Collection";
            }
            // Each part is included only when isEmptyString says its field has content. The Arabic
            // parts go in bare, the others get a label line, and every part except the reference
            // ends with a blank line.
            String arb1 = "", arb2 = "", arb3 = "", eng = "", replay = "", ref = "";
            if (app.isEmptyString(all_data.get(position).get("arbTra1")) == false) {
                arb1 = all_data.get(position).get("arbTra1") + "" + "\n\n";
            }

            if (app.isEmptyString(all_data.get(position).get("arbTra2")) == false) {
                arb2 = all_data.get(position).get("arbTra2") + "" + "\n\n";
            }

            if (app.isEmptyString(all_data.get(position).get("arbTra3")) == false) {
                arb3 = all_data.get(position).get("arbTra3") + "" + "\n\n";
            }

            if (app.isEmptyString(all_data.get(position).get("trans")) == false) {
                eng = "Transliteration : \n" + all_data.get(position).get("trans") + "" + "\n\n";
            }

            if (app.isEmptyString(all_data.get(position).get("narrator")) == false) {
                replay = "Narrator : \n" + all_data.get(position).get("narrator") + "" + "\n\n";
            }

            if (app.isEmptyString(all_data.get(position).get("referance")) == false) {
                ref = "Reference : \n" + all_data.get(position).get("referance") + "";
            }

            // The body ends with a store page link built from the application id, placed after a
            // blank line.
            String TextShare = subT + "\n\n" + arb1 + arb2 + arb3 + eng + replay + ref + "\n\n" + "http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
            shareText(TextShare);
        }
    }

    /**
     * Sends plain text through a chooser, so the user picks the receiving app each time.
     */
    public void shareText(String desc) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, desc);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Pixel width of the default display, passed with getHeight to the text size dialog.
     */
    public int getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Shows the VideoPreview dialog and acts only when it reports "exit". When
     * GenerateRandom.getRandom(4) returns 2, an interstitial is shown first and the activity
     * finishes once the ad closes; otherwise it finishes at once. Closing the dialog any other way
     * leaves the activity open.
     */
    public void alartboxBackBtn(String message, String msg) {
        final FragmentManager fm = getSupportFragmentManager();
        new VideoPreview().show(fm, new VideoPreview.onDialogActionListener() {
            @Override
            public void onDismiss(String action) {
                if (action.equalsIgnoreCase("exit")) {
                    int random= GenerateRandom.getRandom(4);
                    if (random==2){
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                exit();
                            }
                        });
                    }else {
                        exit();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and auto-repeats from a held key go to the default
        // handling. Returning true stops the default back action, so the dialog decides whether to
        // leave.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            alartboxBackBtn(subTitle_, "Are You Want To Exit?");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
