/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader. There is one shared
 * instance, created on the first call to instance(). Once the summed entry sizes pass the limit,
 * the least recently used entries are evicted.
 */
package com.yq.hlj.hx.chatuidemo;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's in-memory image cache, an eighth of the heap.
 */
public class LruImageCache implements ImageLoader.ImageCache {
    private static LruImageCache cache;
    private final LruCache<String, Bitmap> memory;

    private LruImageCache() {
        // The limit and each entry's size are both in bytes, so they compare directly. For
        // example, a 256 MB maximum heap gives a 32 MB cache.
        int size = (int) (Runtime.getRuntime().maxMemory() / 8);
        memory = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized LruImageCache instance() {
        if (cache == null) {
            cache = new LruImageCache();
        }
        return cache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return memory.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        memory.put(url, bitmap);
    }
}
