/*
 * Supplies Fresco's bitmap memory cache limits sized to the device's per-app memory class. It
 * allows up to 256 cached entries, no limit on the eviction queue or on single-entry size, and a
 * total size from computeMemoryCap().
 */
package com.mirino.h5game.image;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class BitmapMemoryParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager activityManager;

    @Override
    public MemoryCacheParams get() {
        return createMemoryParams();
    }

    public BitmapMemoryParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public MemoryCacheParams createMemoryParams() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(computeMemoryCap(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else {
            return new MemoryCacheParams(computeMemoryCap(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
    }

    /**
     * getMemoryClass() is in megabytes. The cap is 4 MB below a 32 MB class and 6 MB below 64 MB.
     * Otherwise it is a quarter of the class, so 128 MB gives 32 MB, or a flat 8 MB before
     * Honeycomb.
     */
    private int computeMemoryCap() {
        int mClass = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        if (mClass < 32 * 1024 * 1024) {
            return 4 * 1024 * 1024;
        } else if (mClass < 64 * 1024 * 1024) {
            return 6 * 1024 * 1024;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return 8 * 1024 * 1024;
            } else {
                return mClass / 4;
            }
        }
    }
}
