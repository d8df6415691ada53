/*
 * Loads images into Fresco SimpleDraweeViews. The two convenience methods skip an empty URL or a
 * null view and delegate to loadImageFull, which builds an ImageRequest from the given options and
 * attaches a new controller to the view.
 */
package com.mirino.h5game.image;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

public class ImageLoader {

    public static void loadImage(SimpleDraweeView draweeView, String url) {
        if (!TextUtils.isEmpty(url) && (null != draweeView)) {
            // Width and height of 0 mean no resize, so the image decodes at full size.
            loadImageFull(draweeView, Uri.parse(url), 0, 0, null, null, false);
        }
    }

    public static void loadImageResized(SimpleDraweeView draweeView, String url, int width, int height) {
        if (!TextUtils.isEmpty(url) && (null != draweeView)) {
            loadImageFull(draweeView, Uri.parse(url), width, height, null, null, false);
        }
    }

    /**
     * This method does no null checks of its own, so direct callers must pass a non-null view and
     * URI.
     */
    public static void loadImageFull(SimpleDraweeView draweeView, Uri uri,
                                     int width, int height, Postprocessor postprocessor,
                                     ControllerListener<ImageInfo> listener, boolean saveCache) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Auto-rotate applies the orientation stored in the image's EXIF data.
        requestBuilder.setRotationOptions(RotationOptions.autoRotate());
        requestBuilder.setProgressiveRenderingEnabled(false);
        // When saveCache is true, the image goes to the small-image disk cache set up in
        // FrescoConfigFactory rather than the main one.
        if (saveCache) {
            requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        }
        // Both sides must be positive: 96 by 96 resizes, while 0 by 96 loads at full size.
        if ((width > 0) && (height > 0)) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        if (UriUtil.isLocalFileUri(uri)) {
            requestBuilder.setLocalThumbnailPreviewsEnabled(true);
        }
        if (null != postprocessor) {
            requestBuilder.setPostprocessor(postprocessor);
        }
        ImageRequest request = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it instead of allocating a new one on each
        // bind.
        controllerBuilder.setOldController(draweeView.getController());
        controllerBuilder.setImageRequest(request);
        if (null != listener) {
            controllerBuilder.setControllerListener(listener);
        }
        controllerBuilder.setAutoPlayAnimations(true);
        controllerBuilder.setTapToRetryEnabled(false);
        draweeView.setController(controllerBuilder.build());
    }
}
