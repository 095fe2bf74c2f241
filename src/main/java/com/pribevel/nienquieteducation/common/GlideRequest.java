/*
 * Typed RequestBuilder for Glide requests that adds nothing of its own. Its package-private
 * constructor passes all four arguments straight to RequestBuilder, so only code in this package
 * can build one.
 */
package com.pribevel.nienquieteducation.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * GlideRequests.as()返回的RequestBuilder，其余方法继承RequestBuilder
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
