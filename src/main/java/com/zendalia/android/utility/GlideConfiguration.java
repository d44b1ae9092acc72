/*
 * Glide module that decodes images as 32-bit ARGB_8888. It replaces the memory cache with
 * MemoryCacheAdapter, which caches nothing, so decoded bitmaps are not kept in memory between
 * loads.
 */
package com.zendalia.android.utility;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.MemoryCacheAdapter());
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
