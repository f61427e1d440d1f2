/*
 * Keeps a static handle to the running Application and one Volley RequestQueue shared by every
 * caller of addToRequestQueue, created on the first request from the application context rather
 * than at startup.
 */
package com.seldalin.faalina.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: holds the one Volley queue that the app's requests go through.
 */
public class StarterApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static StarterApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static StarterApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
