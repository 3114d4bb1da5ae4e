/*
 * Shows an animated splash image for about 1.2 seconds, then decides whether to prompt for an
 * install or update before opening manuPage. A background thread does the wait. If online, it
 * loads remote settings through applicationClass.data_load, and loadUrl compares the returned
 * Config with this build. updateInstall shows the prompt through Event and sends its answer either
 * to Utilss.gotoGoogleplayApp or to goToManuPage.
 */
package com.melnodor.muslim.hadithcollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pritelor.EventListener.Event;
import com.pritelor.EventListener.OnEventListener;
import com.pritelor.jsonData.AppManager;
import com.pritelor.jsonData.Config;
import com.pritelor.sqldb.PMSharedPrefUtil;
import com.pritelor.utils.NetInfo;
import com.pritelor.utils.PromptRunnable;
import com.pritelor.utils.Utilss;

public class SplashScreenActivity extends Activity {

    private Thread splashThread;
    Context con;
    private applicationClass apps;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.screen);
        apps = (applicationClass) SplashScreenActivity.this.getApplication();
        con = this;
        // load animation
        ImageView b = findViewById(R.id.SplashImageView);
        b.setBackgroundResource(R.drawable.flag);
        // Get the background, which has been compiled to an AnimationDrawable
        // object.
        final AnimationDrawable frameAnimation = (AnimationDrawable) b.getBackground();
        // Start the animation (looped playback by default).
        b.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
        splashThread = new Thread() {
            public void run() {
                try {
                    // wait needs the thread's own monitor, hence the synchronized block; an
                    // interrupt only cuts the delay short.
                    synchronized (this) {
                        // Wait given period of time
                        wait(1200);
                    }
                } catch (InterruptedException ex) {
                }
                if (NetInfo.isOnline(con)) {
                    // The base address comes from the stored "url" setting with the path appended.
                    // The settings lookup and the network load start from this background thread,
                    // not the UI thread.
                    String url = PMSharedPrefUtil.getSetting(getApplicationContext(), "url") + "hadithEN/photo.php";
                    loadUrl(url);
                } else {
                    goToManuPage();
                }
            }
        };
        splashThread.start();
    }

    private void loadUrl(String url) {
        // A getValue of true is taken as a successful load; otherwise the menu opens directly.
        apps.data_load(con, url, 1, new PromptRunnable() {
            public void run() {
                if (getValue() == true) {

                    Config configVal = AppManager.getInstance().getAppSettings().getConfig();

                    // A non-empty new package name wins over the version check and is shown as an
                    // install prompt with the exit flag set. Otherwise, a higher remote version
                    // prompts an update whose exit flag follows getMajorUpdate. With VERSION_CODE
                    // 3 and a remote version of 4, a non-major update gives an Update prompt with
                    // isExitApp false, while a remote version of 3 goes straight to the menu.
                    if (configVal.getNewpkg().length() > 0) {
                        updateInstall(SplashScreenActivity.this.con, configVal.getNewpkg(), "Install", configVal.getUpdateText(), true);

                    } else if (BuildConfig.VERSION_CODE < configVal.getVersion()) {
                        String changeLog = configVal.getUpdateText();
                        if (configVal.getMajorUpdate() == true) {
                            updateInstall(SplashScreenActivity.this.con, BuildConfig.APPLICATION_ID, "Update", changeLog, true);
                        } else {
                            updateInstall(SplashScreenActivity.this.con, BuildConfig.APPLICATION_ID, "Update", changeLog, false);
                        }

                    } else {
                        goToManuPage();
                    }
                } else {
                    goToManuPage();
                }
            }
        });
    }

    /**
     * Shows the prompt 50 px narrower and 100 px shorter than the screen. A "success" answer hands
     * pkg to the store helper, and any other answer continues to the menu. The con parameter hides
     * the field of the same name.
     */
    private void updateInstall(Context con, String pkg, String title, String msg, final boolean isExitApp) {
        Event event = new Event();
        event.setOnEventListener(new OnEventListener() {
            public void callback_(String back) {
                if (back.equalsIgnoreCase("success")) {
                    Utilss.gotoGoogleplayApp(con, pkg);
                } else {
                    goToManuPage();
                }
            }
        });
        event.alertBoxCredit(getApplicationContext(), this.con, "Update & Install", msg, title, isExitApp, getwidth() - 50, getHeight() - 100);
    }

    /**
     * finish removes the splash so that pressing back from the menu does not return here.
     */
    public void goToManuPage() {
        Intent in = new Intent();
        in.setClass(SplashScreenActivity.this, manuPage.class);
        startActivity(in);
        finish();
    }

    public int getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Consumes every touch, so taps during the splash have no effect.
     */
    public boolean onTouchEvent(MotionEvent evt) {
        return true;

    }
}
