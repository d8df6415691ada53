/*
 * Builds the app's Fresco ImagePipelineConfig. createPipelineConfig makes an
 * ImagePipelineConfigBuilder and calls build(), which fills each unset component with a default
 * and passes them all to Fresco's own builder. Nothing assigns the builder's fields before
 * build(), so every default applies: HttpURLConnection fetching, a logging request listener,
 * memory limits from BitmapMemoryParamsSupplier, and two disk caches under the app cache
 * directory. Defaults are stored back in the fields, so calling build() again reuses the same
 * objects.
 */
package com.mirino.h5game.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class FrescoConfigFactory {

    public static ImagePipelineConfig createPipelineConfig(Context context) {

        ImagePipelineConfigBuilder configBuilder = new ImagePipelineConfigBuilder(context);
        return configBuilder.build();
    }

    public static class ImagePipelineConfigBuilder {

        private NetworkFetcher networkFetcher;
        private Supplier<MemoryCacheParams> memoryParamsSupplier;
        private Set<RequestListener> requestListeners;
        private DiskCacheConfig smallDiskCache;
        private DiskCacheConfig diskCache;
        private MemoryTrimmableRegistry memoryTrimmableRegistry;
        private final Context context;

        public ImagePipelineConfigBuilder(Context context) {
            // checkNotNull fails at construction on a null context, before build() needs the
            // context for system services and cache paths.
            this.context = Preconditions.checkNotNull(context);
        }

        public ImagePipelineConfig build() {

            if (networkFetcher == null) {
                networkFetcher = new HttpUrlConnectionNetworkFetcher();
            }
            if (this.requestListeners == null) {
                this.requestListeners = new HashSet<>();
                this.requestListeners.add(new RequestLoggingListener());
            }
            if (this.memoryParamsSupplier == null) {
                // The supplier recomputes the limits from ActivityManager each time Fresco asks
                // for them.
                this.memoryParamsSupplier = new BitmapMemoryParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            }
            if (this.memoryTrimmableRegistry == null) {
                this.memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
                // This trimmable's trim() is empty, so memory-pressure signals lead to no action
                // here.
                MemoryTrimmable trimmable = new MemoryTrimmable() {
                    @Override
                    public void trim(MemoryTrimType trimType) {
                    }
                };
                this.memoryTrimmableRegistry.registerMemoryTrimmable(trimmable);
            }
            // Main cache: 200 MB normally, 100 MB when disk space is low and 20 MB when very low,
            // in the image_cache folder.
            if (this.diskCache == null) {
                File cacheDir = context.getCacheDir();
                this.diskCache = DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(cacheDir)
                        .setBaseDirectoryName("image_cache")
                        .setMaxCacheSize(200L * 1024 * 1024)
                        .setMaxCacheSizeOnLowDiskSpace(100L * 1024 * 1024)
                        .setMaxCacheSizeOnVeryLowDiskSpace(20L * 1024 * 1024)
                        .build();
            }
            // Small-image cache: 80 MB, or 40 MB on low disk space, in image_small_cache.
            // ImageLoader sends requests here when saveCache is true.
            if (this.smallDiskCache == null) {
                File cacheDir = context.getCacheDir();
                this.smallDiskCache = DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(cacheDir)
                        .setBaseDirectoryName("image_small_cache")
                        .setMaxCacheSize(80L * 1024 * 1024)
                        .setMaxCacheSizeOnLowDiskSpace(40L * 1024 * 1024)
                        .build();
            }
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, so a 96 by 96 icon
            // takes 18,432 bytes rather than 36,864. Downsampling lets ResizeOptions shrink images
            // during decode.
            return ImagePipelineConfig.newBuilder(context)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setDownsampleEnabled(true)
                    .setNetworkFetcher(networkFetcher)
                    .setRequestListeners(requestListeners)
                    .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                    .setBitmapMemoryCacheParamsSupplier(memoryParamsSupplier)
                    .setMainDiskCacheConfig(diskCache)
                    .setSmallImageDiskCacheConfig(smallDiskCache)
                    .build();
        }
    }
}
