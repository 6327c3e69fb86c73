package com.pelmeria.android.util.bitmap

import android.graphics.Bitmap
import android.util.LruCache
import com.pelmeria.android.ifxcore.identifier.Ident

object BitmapCache {
    private lateinit var cache: LruCache<Ident, Bitmap>

    @JvmStatic
    fun initialize() {
        // Use 1/8th of the available memory for this memory cache.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        cache = object : LruCache<Ident, Bitmap>(cacheSize) {
            override fun sizeOf(key: Ident, value: Bitmap): Int {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return value.byteCount / 1024
            }
        }
    }

    @JvmStatic
    fun containsKey(key: Ident) = cache.get(key) != null

    @JvmStatic
    fun getOrPut(key: Ident, defaultValue: () -> Bitmap): Bitmap? {
        if (!containsKey(key)) {
            // A bitmap larger than the whole cache is evicted at once, so the get below returns
            // null.
            cache.put(key, defaultValue())
        }
        return cache.get(key)
    }

    @JvmStatic
    fun put(key: Ident, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }
}
