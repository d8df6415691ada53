package com.mirino.h5game.image;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.d;
import com.facebook.imagepipeline.common.e;
import com.facebook.imagepipeline.f.f;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {

    public static void loadImage(SimpleDraweeView draweeView, String url) {
        if (!TextUtils.isEmpty(url) && (null != draweeView)) {
            loadImageFull(draweeView, Uri.parse(url), 0, 0, null, null, false);
        }
    }

    public static void loadImageResized(SimpleDraweeView draweeView, String url, int width, int height) {
        if (!TextUtils.isEmpty(url) && (null != draweeView)) {
            loadImageFull(draweeView, Uri.parse(url), width, height, null, null, false);
        }
    }

    public static void loadImageFull(SimpleDraweeView draweeView, Uri uri,
                                     int width, int height, com.facebook.imagepipeline.request.a_2 postprocessor,
                                     com.facebook.drawee.controller.c<f> listener, boolean saveCache) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        requestBuilder.a(e.a());
        requestBuilder.a(false);
        if (saveCache) {
            requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        }
        if ((width > 0) && (height > 0)) {
            requestBuilder.a(new d(width, height));
        }
        if (UriUtil.c(uri)) {
            requestBuilder.b(true);
        }
        if (null != postprocessor) {
            requestBuilder.a(postprocessor);
        }
        ImageRequest request = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setOldController(draweeView.getController());
        controllerBuilder.b(request);
        if (null != listener) {
            controllerBuilder.a(listener);
        }
        controllerBuilder.a(true);
        controllerBuilder.b(false);
        draweeView.setController(controllerBuilder.i());
    }
}
