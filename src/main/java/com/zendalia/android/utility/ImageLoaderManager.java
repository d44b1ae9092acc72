package com.zendalia.android.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * One Volley request queue and image loader for the app, with a small in-memory bitmap cache.
 */
@EvdezoInclude
public class ImageLoaderManager {

    private static ImageLoaderManager instance;

    private final ImageLoader imageLoader;

    private ImageLoaderManager(Context context) {
        RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache(20));
    }

    public static synchronized ImageLoaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderManager(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Keeps the most recently used bitmaps, up to a fixed number of them.
     */
    static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapCache(int maxEntries) {
            super(maxEntries);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
