/*
 * Downloads one file over HTTP into the app's files directory under download/, showing a
 * horizontal progress dialog while an AsyncTask runs. setDownloadStart records the context, title
 * and position and starts DownloadFileFromURL with the URL. The task's background step streams the
 * response to outputFile and publishes percentages to the dialog, and its post-execute step
 * records success in shared preferences and tells the registered listener. The fields outputFile,
 * ATask and pDialog are shared between the task and the dialog's cancel handler, which deletes the
 * file and cancels the task.
 */
package com.pritelor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pritelor.sqldb.PMSharedPrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public  class AsynDownload {
    public Context con;
    public int position;
    public String fileName;
    public String outputFile = "";
    public String path_ = "";
    public ProgressDialog pDialog;
    /**
     * Only the latest task is kept, and it is the one the cancel handler cancels.
     */
    public AsyncTask<String, String, String> ATask;

    //custom asyndownload listner
    customDownloadListener customListner;

    public void setCustomDownloadListner(customDownloadListener listner) {
        this.customListner = listner;
    }

    public interface customDownloadListener {
        void onDownloadCompleteListner(String outFile, int position, String fileName);

    }

    //download begin
    public void setDownloadStart(Context con, String title, int position, String outFile) {
        this.con = con;
        this.fileName = title;
        this.position = position;

        path_ = con.getApplicationContext().getFilesDir().getPath()
                + "/download/";
        // The trimmed title is the file name, e.g. title " a.mp3 " writes to the files directory's
        // download/a.mp3; the untrimmed title is later the preference key.
        this.outputFile = path_ + title.trim();

        // A null, blank or literal "null" URL shows a toast and starts no task, so the listener is
        // not called.
        if (!isEmptyString(outFile)) {
            ATask = new DownloadFileFromURL();
            ATask.execute(outFile);
        } else {
            Toast.makeText(con, "Sorry", Toast.LENGTH_SHORT).show();

        }
    }

    //show downloading dialog
    public void showProgressDialog() {
        // The dialog is built once per instance and only shown again on later calls.
        if (pDialog == null) {
            pDialog = new ProgressDialog(con) {
                @Override
                public void onBackPressed() {
                    // Back press cancels the dialog, which runs the cancel listener below, then
                    // dismisses it.
                    if (pDialog != null) {
                        pDialog.cancel();
                        dismissProgressDialog();

                    }
                }
            };
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setTitle("Downloading");
            pDialog.setMessage(" please wait...");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgress(0);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            try {
                                // Deletes whatever part of the file was written and interrupts the
                                // running task.
                                new File(outputFile).delete();
                                if (ATask != null)
                                    ATask.cancel(true);
                            } catch (NullPointerException e) {
                            }
                        }
                    });

            pDialog.show();
        } else
            pDialog.show();
    }

    //hide downloading dialog
    public void dismissProgressDialog() {
        if (pDialog != null) {
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }

    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strUrl) {
            FileOutputStream fos = null;
            try {
                URL url = new URL(strUrl[0].trim());
                print.message("url " + strUrl[0].trim());
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                // No request body is sent: with output on, the platform turns the GET into a POST.
                urlConnection.setDoOutput(false);
                urlConnection.setConnectTimeout(20000);
                urlConnection.connect();
                // A non-OK status is only logged; the read that follows decides whether the
                // download fails.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    print.message("Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage());
                }
                // Is -1 when the server sends no length.
                int fileLength = urlConnection.getContentLength();

                print.message("url length");

                // download the file
                File cDir = new File(path_);
                if (!cDir.exists())
                    cDir.mkdirs();

                fos = new FileOutputStream(outputFile);
                InputStream is = urlConnection.getInputStream();

                byte[] buffer = new byte[1024];
                int len1 = 0;
                long total = 0;

                while ((len1 = is.read(buffer)) != -1) {
                    total += len1;
                    // Percentage from bytes so far, e.g. 512000 of 1024000 bytes gives 50; with no
                    // known length the bar stays where it is.
                    if (fileLength > 0)
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();

                // Any non-empty string counts as success in onPostExecute; null marks failure.
                return "true";

            } catch (IOException e) {
                // A transfer that fails once the file is opened leaves no partial file behind.
                if (fos != null)
                    new File(outputFile).delete();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Values come from publishProgress above as decimal strings of whole percentages.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String fileurl) {

            print.message("fileurl" + fileurl);
            // The dialog is left up while the stored activityPause flag is true.
            if (!PMSharedPrefUtil.getBooleanSetting(con.getApplicationContext(), "activityPause", false))
                dismissProgressDialog();

            if (!isEmptyString(fileurl)) {
                // Marks the title as downloaded by storing true under the title as key.
                PMSharedPrefUtil.setSetting(con.getApplicationContext(), fileName, true);

                if (customListner != null) {
                    customListner.onDownloadCompleteListner(outputFile, position, fileName);
                }
            } else {
                if (customListner != null) {
                    // Failure is reported with the string "empty" in place of the file path.
                    customListner.onDownloadCompleteListner("empty", position, fileName);
                }
            }
        }

    }

    /**
     * E.g. null, "", "   " and " null " all count as empty; "x" does not.
     */
    public boolean isEmptyString(String _string) {
        return (_string == null || _string.trim().equals("null") || _string
                .trim().length() <= 0);
    }

}
