/*
 * Home screen that lists the hadith collections in a grid and opens listclass for the tapped
 * collection. onCreate sets an alarm through BootCompletedReceiverallHadith2, builds the toolbar
 * and navigation drawer, opens the bundled database and queries the Collection table. Each row
 * gets an abbreviation and a colour chosen by its position in the result. Back opens a popup menu
 * (share, feedback mail, rate, credits, exit) instead of leaving. Grid taps on positions divisible
 * by three go through an interstitial ad before navigating.
 */
package com.melnodor.muslim.hadithcollection;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.xm.weidongjian.popuphelper.PopupWindowHelper;

import com.google.android.material.navigation.NavigationView;
import com.pritelor.EventListener.Event;
import com.pritelor.EventListener.OnEventListener;
import com.pritelor.adapter.imageAdapter;
import com.pritelor.add.AdClickListener;
import com.pritelor.add.AdControllerPanel_test;
import com.pritelor.notification.BootCompletedReceiverallHadith2;
import com.pritelor.sqldb.DatabaseHelper;
import com.pritelor.utils.Utilss;
import com.pritelor.utils.print;
import com.skydoves.elasticviews.ElasticAnimation;
import com.skydoves.elasticviews.ElasticFinishListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public class manuPage extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener{


    /**
     * Both fields are read from the Display once in onCreate and only stored. The credits dialog
     * is sized by getwidth and getHeight instead.
     */
    private int width ;
    private int height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        setContentView(R.layout.home_main);
        con=this;

        // Set an alarm broadcast for hadith
        // and have to start on device boot up
        BootCompletedReceiverallHadith2.setAlarm(this);

        all_data = new ArrayList<HashMap<String, String>>();
        all_data.clear();
        gridView =  findViewById(R.id.gridView);

        add_lay =  findViewById(R.id.layout_adview);
        // The cast requires the manifest to name applicationClass as the application, or it throws
        // ClassCastException.
        app = (applicationClass) getApplication();
        // The controller is created even though the banner container is hidden below, because the
        // grid's click handler uses it for interstitials.
        adControllerPanel_test = new AdControllerPanel_test(manuPage.this);

        Toolbar toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.homepage));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle binds the drawer to the toolbar's navigation icon, and syncState sets the
        // icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer
                ,toolbar,R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours instead of a uniform tint.
        navigationView.setItemIconTintList(null);

        // The digest is only printed, and only where the device has an ANDROID_ID.
        String androidId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            // The 16-byte digest prints as 32 uppercase hex characters.
            print.message("DeviceID"+MD5(androidId).toUpperCase());
        }

        // On this screen the banner area is hidden whatever the network state.
        add_lay.setVisibility(View.GONE);
        // The database must be opened before QueryExecutecategory, which uses myDbHelper.
        databaseOpen();
        QueryExecutecategory();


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

    public void QueryExecutecategory() {
        // The ascending catId order decides which abbreviation and colour each collection
        // receives, since both are assigned by row index.
        String sql = "select CollectionID as catId,CollectionName as catName from Collection order by catId ASC";

        print.message("query"+sql);
        // The cursor is stored in a field and closed in databaseClose during onDestroy.
        cursor = myDbHelper.query(sql);
        try {
            // Exceptions here are swallowed. If the cursor has more than 14 rows, the index runs
            // past titleAry and colorAry, the loop stops there, and the grid adapter is never set.
            CursorcalculationCategory(cursor);
        } catch (Exception ex) {
        }


    }
    private ArrayList<HashMap<String, String>> all_data;
    private Context con;
    private GridView gridView;
    /**
     * titleAry and colorAry are parallel arrays of 14 entries, indexed by the same row counter.
     * Row 0 gets "B" and "#70bb65", and row 13 gets "HQ" and "#616161".
     */
    private String [] titleAry = {"B","M","N","AD","T","IM","MM","MA","RS","SM","AM","BM","NH","HQ"};
    private String [] colorAry = {"#70bb65","#2d91c2","#27b5e5","#8e44ad","#4570e5","#ea622e"
            ,"#6eb6f0","#ef5090","#ff9e80","#bedc1a","#4db6ac","#eeb407","#ef9a9a","#616161"};


    public void CursorcalculationCategory(Cursor cursor) {

            if(cursor!=null) {
                // count follows the cursor position, starting at 0 for the first row.
                int count = 0;
                cursor.moveToFirst();
                if (cursor.isFirst()) {
                    do {


                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("catId", cursor.getString(cursor.getColumnIndex("catId")));
                        map.put("catName", cursor.getString(cursor.getColumnIndex("catName")));
                        // An empty concatenation turns each array entry into the map's String
                        // value.
                        map.put("abvr_code", ""+titleAry[count]);
                        map.put("color_code", ""+colorAry[count]);

                        all_data.add(map);
                        count++;
                    } while (cursor.moveToNext());

                }
                // This runs even when the query returned no rows, leaving an empty grid with
                // adapter layout type 1.
                showData_listView_category(1);
            }

    }


    AdControllerPanel_test adControllerPanel_test;
    private LinearLayout add_lay;
    private applicationClass app;


    public void showData_listView_category(int layoutT) {
        final imageAdapter adapter = new imageAdapter(manuPage.this,all_data,layoutT);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // The cell shrinks to 90% for 400 ms, and navigation waits until the animation
                // reports it has finished.
                new ElasticAnimation(view)
                        .setScaleX(0.9f)
                        .setScaleY(0.9f)
                        .setDuration(400)
                        .setOnFinishListener(new ElasticFinishListener() {
                            @Override
                            public void onFinished() {
                                // every third position shows an interstitial ad before opening
                                if(position%3 ==0) {

                                        // For positions 0, 3, 6 and so on, listclass starts only
                                        // from onAdClosed, so it opens after the ad listener
                                        // reports the ad closed.
                                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                Intent i = new Intent(manuPage.this,listclass.class);
                                                // The keys "catID" and "title" must match what
                                                // listclass reads with getInt("catID") and
                                                // getString("title"). catId is parsed from its
                                                // stored string back to an int.
                                                i.putExtra("catID", Integer.parseInt(all_data.get(position).get("catId")));
                                                i.putExtra("title", all_data.get(position).get("catName"));
                                                startActivity(i);
                                            }
                                        });

                                }else {
                                    Intent i = new Intent(manuPage.this,listclass.class);
                                    i.putExtra("catID", Integer.parseInt(all_data.get(position).get("catId")));
                                    i.putExtra("title", all_data.get(position).get("catName"));
                                    startActivity(i);
                                }

                            }
                        })
                        .doAction();


            }

        });

    }

    /**
     * Builds an HTML credits text and shows it through Event.alertBoxCredit, sized to the current
     * display width and height. The callback's success and other branches both do nothing.
     */
    private void about(){

        String title = "About & Credit";

        Event event = new Event(); event.setOnEventListener(new OnEventListener() {
            @Override
            public void callback_(String e) {
                if(e.equalsIgnoreCase("success")){

                } else {

                }
            }
        });
        String htmlText="App Icon,Splash Screen And some other graphical components,Images are taken from some open source or free website like "+" <a href=https://www.freepik.com/>freepik</a>"+" , "+" <a href=https://www.flaticon.com/>flaticon</a>"
                +" , "+" <a href=https://www.vecteezy.com/>vecteezy</a>"+" , "+" <a href=https://unsplash.com/>unsplash</a>"
                +" , "+" <a href=https://www.flickr.com/>flickr</a>"+" , "+" <a href=https://icons8.com/>icons8</a>"+" .";
        String button = "Ok";

        // Both the application context and the activity context (con) are handed to the dialog
        // helper.
        event.alertBoxCredit(getApplicationContext(),con, title, htmlText, button,true,getwidth(),getHeight());

    }

    /**
     * With the drawer open, back only closes it. Otherwise it shows the popup menu, so this screen
     * is left through the popup's exit item rather than by back.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showHomeMenu();
        }
    }

    private void showHomeMenu(){
        // The menu layout is inflated with no parent, since it is shown inside the helper's popup
        // window and not in the activity's view tree.
        View contentView = LayoutInflater.from(this).inflate(R.layout.header_manu_dialog, null);
        final PopupWindowHelper popupWindowHelper = new PopupWindowHelper(contentView);

        // Each popup item runs its action and then dismisses the popup. PushDownAnim gives each
        // item a press scale of 6 dp.
        PushDownAnim.setPushDownAnimTo(contentView.findViewById(R.id.dlg_share))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utilss.shareAppAll(manuPage.this);

                        popupWindowHelper.dismiss();
                    }
                }).setScale(PushDownAnim.MODE_STATIC_DP, 6);

        PushDownAnim.setPushDownAnimTo(contentView.findViewById(R.id.dlg_feedback))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_SEND carries the address, subject and body, and the mailto
                        // selector limits the handlers to mail apps. If none resolves, a toast is
                        // shown instead of starting the activity.
                        Intent emailSelectorIntent =  new Intent(Intent.ACTION_SENDTO);
                        emailSelectorIntent.setData(Uri.parse("mailto:"));

                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_mail)});

                        emailIntent.putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.app_name)
                                +"  "+"Feedback !");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        emailIntent.setSelector( emailSelectorIntent );
                        if (emailIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(emailIntent);
                        } else {

                            Toast.makeText(manuPage.this, "No email client installed.", Toast.LENGTH_LONG).show();
                        }

                        popupWindowHelper.dismiss();
                    }
                }).setScale(PushDownAnim.MODE_STATIC_DP, 6);

        PushDownAnim.setPushDownAnimTo(contentView.findViewById(R.id.dlg_rate))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utilss.gotoGoogleplayApp(manuPage.this);
                        popupWindowHelper.dismiss();
                    }
                }).setScale(PushDownAnim.MODE_STATIC_DP, 6);

        PushDownAnim.setPushDownAnimTo(contentView.findViewById(R.id.dlg_credit))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        about();
                        popupWindowHelper.dismiss();
                    }
                }).setScale(PushDownAnim.MODE_STATIC_DP, 6);

        // Exit dismisses the popup before finishing, so the window is not left attached to a
        // finishing activity. Its press scale is 16 dp instead of 6.
        PushDownAnim.setPushDownAnimTo(contentView.findViewById(R.id.dlg_exit))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindowHelper.dismiss();
                        finish();
                    }
                }).setScale(PushDownAnim.MODE_STATIC_DP, 16);


        // The popup is shown from the top, using the menu_top_menu view as its anchor.
        popupWindowHelper.showFromTop(findViewById(R.id.menu_top_menu));
    }

    /**
     * Ids that match no branch do nothing. For every item the drawer is closed and true is
     * returned, marking the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.nav_moreApps) {
            // If no app can open the store page, ActivityNotFoundException is caught and the tap
            // does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.
                        parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            } catch (ActivityNotFoundException anfe) {
            }

        } else if (id == R.id.nav_rateus) {
            Utilss.gotoGoogleplayApp(this);

        }
        else if (id == R.id.nav_share) {
            Utilss.shareAppAll(this);
        }
        else if (id == R.id.nav_about) {

            about();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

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

    /**
     * Each byte is masked to 0..255 and OR-ed with 0x100, which forces three hex digits, and
     * substring(1,3) keeps the last two so a leading zero stays. For example byte 0x0A becomes
     * 0x10A, then "10a", then "0a". The text is encoded with the platform default charset.
     */
    public String MD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(text.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }
}
