/*
 * Keeps a static reference to itself from onCreate and builds its Volley queue when the first
 * request is added, so no queue exists until something is sent.
 */
package com.ralvodex.production.activity;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's Application: holds the one Volley queue that every screen posts its requests to. */
public class ProvidentialApplicationClass extends Application {

    /**
     * Set in onCreate, which runs before any activity is created; getInstance returns null before
     * then.
     */
    private static ProvidentialApplicationClass mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized ProvidentialApplicationClass getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Built on first use with the application context, so the queue is not tied to any one
        // activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
