package com.pribevel.nienquieteducation.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests里使用的RequestOptions，没有自定义的选项
 */
public final class GlideOptions extends RequestOptions {
}
