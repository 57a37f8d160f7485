/*
 * request queues each call on one daemon worker thread, so calls run one at a time in the order
 * given. call does the blocking HTTP exchange and returns the body text, Gson turns it into an
 * SdkApiObject, and the answer is posted back through a main-looper Handler. Failures never reach
 * the caller as exceptions: they are logged and delivered as a null answer. SdkRequestHelper is a
 * static shortcut to the shared instance.
 */
package com.lh.sdk.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lh.sdk.core.callback.SdkResult;
import com.lh.sdk.core.data.SdkApiObject;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Calls the SDK's web service off the main thread and answers on the main thread.
 */
public class SdkHttpRequest {
    private static final SdkHttpRequest INSTANCE = new SdkHttpRequest();

    /**
     * A single daemon thread: requests never overlap, and the thread does not keep the process
     * from exiting.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SdkHttpRequest");
            t.setDaemon(true);
            return t;
        }
    });

    public static SdkHttpRequest getInstance() {
        return INSTANCE;
    }

    /**
     * Without params a GET, else a form POST. The callback gets null when the call fails or the
     * body is not an SdkApiObject.
     */
    public void request(final String url, final List<NameValuePair> params, final SdkResult<SdkApiObject> callback) {
        // Created on the caller's thread but bound to the main looper, so the answer arrives on
        // the main thread whichever thread called request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SdkApiObject result = null;
                try {
                    // Network errors, HTTP error statuses (getInputStream throws for codes of 400
                    // and above) and unparseable bodies all end in the catch with result still
                    // null.
                    result = new Gson().fromJson(call(url, params), SdkApiObject.class);
                } catch (Exception e) {
                    android.util.Log.e("SdkHttpRequest", url + ": " + e);
                }
                final SdkApiObject answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still lets the request run; only the delivery is
                        // skipped.
                        if (callback != null) {
                            callback.onResult(answer);
                        }
                    }
                });
            }
        });
    }

    private static String call(String url, List<NameValuePair> params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // An empty but non-null list still makes a POST, with an empty body.
            if (params != null) {
                StringBuilder body = new StringBuilder();
                for (NameValuePair p : params) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Names and values are URL-encoded as UTF-8; a null value is sent as empty, so
                    // a pair named "a" with a null value becomes "a=".
                    body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and failure alike, releasing the connection before the exception or
            // result leaves call.
            conn.disconnect();
        }
    }

    public static class SdkRequestHelper {
        public static void apiRequest(String url, List<NameValuePair> params, SdkResult<SdkApiObject> callback) {
            getInstance().request(url, params, callback);
        }
    }
}
