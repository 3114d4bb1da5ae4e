/*
 * Shows the books of one collection as a list. It reads catID and title from the launching intent,
 * opens the bundled database, and queries Book rows grouped by subCatID. Each row becomes a map
 * with the keys catid, id and name, and imageAdapter renders them with layout type 2. Tapping a
 * row starts MainActivity with those values plus the title, and positions divisible by three pass
 * through an interstitial ad first. The DatabaseHelper and the cursor are held in fields from
 * onCreate until onDestroy closes them.
 */
package com.melnodor.muslim.hadithcollection;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pritelor.adapter.imageAdapter;
import com.pritelor.add.AdClickListener;
import com.pritelor.add.AdControllerPanel_test;
import com.pritelor.sqldb.DatabaseHelper;
import com.pritelor.utils.NetInfo;
import com.pritelor.utils.print;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class listclass extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.listclass);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // con must be set here, before the NetInfo check below reads it.
        con = this;
        listView = findViewById(R.id.list_data);
        add_lay =  findViewById(R.id.layout_adview);
        all_data = new ArrayList<HashMap<String, String>>();
        all_data.clear();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       // The banner is requested only when online; offline the ad container is set to GONE so it
       // takes no space in the layout.
       adControllerPanel_test = new AdControllerPanel_test(this);
        if (NetInfo.isOnline(con)) {
            adControllerPanel_test.LoadAdaptiveBanner(this, add_lay);
        }else {
            add_lay.setVisibility(View.GONE);}

        Bundle extras = getIntent().getExtras();
        // databaseOpen runs even when there are no extras, so onDestroy's databaseClose always
        // finds a helper to close.
        databaseOpen();
        if(extras !=null) {
            // A missing catID falls back to 0, and 0 is still queried as a real category id.
            int catid = extras.getInt("catID",0);
            title = extras.getString("title");
            // title is stored before the query, because the click handler set up during
            // QueryExecute forwards it to MainActivity.
            QueryExecute(catid);

            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        System.gc();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        databaseClose();
        finish();
        System.gc();
    }

    private Cursor cursor;
    public DatabaseHelper myDbHelper;
    /**
     * An IOException from createDataBase becomes an Error that ends the activity, and an
     * SQLException from openDataBase is rethrown unchanged, so a failed open never reaches
     * QueryExecute.
     */
    public void databaseOpen() {
        myDbHelper = new DatabaseHelper(this);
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
    /**
     * Closes the cursor kept since QueryExecute, then the helper.
     */
    public void databaseClose() {
        if(cursor!=null)
            cursor.close();
        try {

            myDbHelper.close();
        }
        finally {
            myDbHelper.close();
        }
    }
    public void QueryExecute(int catID) {
        // catID is an int, so only digits are joined into the SQL. For catID 3 the query returns
        // one row per BookID among rows with CatID 3, in ascending BookID order.
        String sql = "select CollectionID as CatID,BookID as subCatID,BookName as name from Book where CatID = "+catID+" GROUP BY subCatID order by subCatID ASC";

        print.message("query"+sql);
        // The cursor is kept in a field so that databaseClose can close it later.
        cursor = myDbHelper.query(sql);
        try {
            // Any exception while building the rows is swallowed, and the list then has no
            // adapter, because showData_listView_category is reached only at the end of
            // Cursorcalculation.
            Cursorcalculation(cursor);
        } catch (Exception ex) {

        }


    }
    private ListView listView;
    private ArrayList<HashMap<String, String>> all_data;
    private Context con;

    public void Cursorcalculation(Cursor cursor) {
            if(cursor!=null) {
                // On an empty result moveToFirst fails and isFirst is false, so the loop is
                // skipped, but the adapter is still set with an empty list.
                cursor.moveToFirst();
                if (cursor.isFirst()) {
                    do {

                        HashMap<String, String> map = new HashMap<String, String>();
                        // Values are stored as strings, and the click handler turns catid and id
                        // back into ints with Integer.parseInt.
                        map.put("catid", cursor.getString(cursor.getColumnIndex("CatID")));
                        map.put("id", cursor.getString(cursor.getColumnIndex("subCatID")));
                        map.put("name", cursor.getString(cursor.getColumnIndex("name")));

                        all_data.add(map);

                    } while (cursor.moveToNext());

                }
                // Passes layout type 2 to imageAdapter, while manuPage passes 1 for its grid.
                showData_listView_category(2);
            }


    }

    AdControllerPanel_test adControllerPanel_test;
    private LinearLayout add_lay;

    private String title = "";
    public void showData_listView_category(int layoutT) {
        final imageAdapter adapter = new imageAdapter(listclass.this,all_data,layoutT);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // every third position shows an interstitial ad before opening
                if(position%3 ==0) {

                    // For positions 0, 3, 6 and so on, the Intent is built inside onAdClosed, so
                    // MainActivity opens only when the ad listener reports the ad closed. Position
                    // 4, for example, opens at once.
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(listclass.this,MainActivity.class);
                            // position is final so the anonymous listener can read all_data at
                            // that index after the ad closes.
                            i.putExtra("catid", Integer.parseInt(all_data.get(position).get("catid")));
                            i.putExtra("id", Integer.parseInt(all_data.get(position).get("id")));
                            i.putExtra("name", all_data.get(position).get("name"));
                            i.putExtra("title", title);
                            startActivity(i);
                        }
                    });

                }else {
                    Intent i = new Intent(listclass.this,MainActivity.class);
                    i.putExtra("catid", Integer.parseInt(all_data.get(position).get("catid")));
                    i.putExtra("id", Integer.parseInt(all_data.get(position).get("id")));
                    i.putExtra("name", all_data.get(position).get("name"));
                    i.putExtra("title", title);
                    startActivity(i);
                }

            }

        });

    }


    /**
     * Both getwidth and getHeight read the current display metrics on every call and return the
     * size in pixels.
     */
    public int getwidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(
                displaymetrics);
        return displaymetrics.widthPixels;
    }
    public int getHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(
                displaymetrics);
        return displaymetrics.heightPixels;
    }
}
