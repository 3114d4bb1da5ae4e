package com.melnodor.muslim.hadithcollection;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pritelor.asyntask.AsyncResponse;
import com.pritelor.asyntask.asynTask;
import com.pritelor.jsonData.AppManager;
import com.pritelor.sqldb.PMSharedPrefUtil;
import com.pritelor.utils.NetInfo;
import com.pritelor.utils.PromptRunnable;
import com.pritelor.utils.print;
import com.pritelor.view.AlertMessage;

/**
 * Application subclass: each launch writes the text-size and base-url settings, and it holds the
 * shared network and toast helpers.
 */
public class applicationClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every process start, so any text size the user saved under this key is reset to
        // the medium dimension each launch.
        PMSharedPrefUtil.setSetting(getApplicationContext(), "textSize", R.dimen.textsize_mediam);

        PMSharedPrefUtil.setSetting(getApplicationContext(), "url","http://apps.example/php/allApps/");

    }

    /**
     * Treats null, blank or whitespace-only text, and the literal word "null" (trimmed), as empty.
     */
    public boolean isEmptyString(String value) {
        return value == null ||
                value.trim().equals("null") ||
                value.trim().length() <= 0;
    }

    public void showToast(Context context,String message) {

        // Set the toast and duration
        int toastDurationInMilliSeconds = 5000;
        final Toast mToastToShow = Toast.makeText(context, message, Toast.LENGTH_LONG);


        // Set the countdown to display the toast
        // A long toast fades after a few seconds, so it is shown again on each one-second tick
        // until the 5000 ms countdown ends and cancels it.
        CountDownTimer toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000){
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }
            public void onFinish() {
                mToastToShow.cancel();
            }
        };

        // Show the toast and starts the countdown
        mToastToShow.show();
        toastCountDown.start();
    }

    public void data_load(Context context,String url,int type,PromptRunnable runnable) {
    getallChanel(url,context,type,runnable);
    }

        /**
         * If offline, this shows an alert and returns without calling the runnable, so callers get
         * no false result in that case.
         */
        public void getallChanel(String url,Context context,int type,PromptRunnable runnable) {
        if (!NetInfo.isOnline(context)) {
            AlertMessage.showMessage(context, context.getString(R.string.app_name), context.getString(R.string.internetConnection));
            return;
        }

        try {
            print.message("video list URL: " + url.trim());
            asynTask task = new asynTask(new AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    // A null result from the task is reported as failure through the same
                    // runnable, with the value set to false.
                    if (output != null) {
                        dataAdd(output,context,type,runnable);
                    } else {
                        runnable.setValue(false);
                        runnable.run();

                    }
                }
            });
            task.execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only type 1 is handled; for any other type the runnable is never run, so the caller waits
     * with no callback.
     */
    public void dataAdd(String output,Context context,int type,PromptRunnable runnable){
        Gson gson = new Gson();
        if(type==1){
            AppManager appManager;
            try {
                appManager = gson.fromJson(output, AppManager.class);
            } catch (JsonParseException e) {
                appManager = null;
            }
            // Replaces the shared AppManager instance before the runnable runs, so the callback
            // can read the new data. A body that is empty or no config document counts as a
            // failed load, with the value set to false.
            if (appManager != null) {
                AppManager. setInstance(appManager);
            }
            runnable.setrowData(output);
            runnable.setValue(appManager != null);
            runnable.run();
        }


    }

}
