/*
 * Lazily created singleton that owns one Volley request queue, so every caller shares its worker
 * threads and cache.
 */
package com.beldenix.Amharic_Keyboard.data;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue, used for the online transliteration requests.
 */
public class TransliterationClient {
    private static TransliterationClient instance;
    private RequestQueue queue;

    private TransliterationClient(Context context) {
        // Uses the application context, so the queue does not keep a reference to the activity or
        // service that first asked for it.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized TransliterationClient getInstance(Context context) {
        // Creation is synchronized, so only the first caller's context is used and later contexts
        // are ignored.
        if (instance == null) {
            instance = new TransliterationClient(context);
        }
        return instance;
    }

    public RequestQueue getQueue() {
        return queue;
    }
}
