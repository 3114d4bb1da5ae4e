/*
 * Runs one HTTP GET off the main thread. execute hands its URL to doInBackground on a worker
 * thread, and whatever that returns is passed by the framework to onPostExecute on the main
 * thread, which forwards it unchanged to the delegate. A non-200 status and an IOException both
 * end as null, so the delegate cannot tell them apart.
 */
package com.pritelor.asyntask;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL given to execute on a background thread and hands the body, or null on any
 * failure, to the AsyncResponse on the main thread.
 */
public class asynTask extends AsyncTask<String, Void, String> {
    private final AsyncResponse delegate;

    public asynTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only the first argument is used, and trim lets a stored URL with stray spaces still
            // parse.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urls[0].trim()).openConnection();
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so each line gets one '\n' back and a
                // non-empty body always ends with '\n'.
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }
}
