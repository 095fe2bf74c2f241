/*
 * Glide module applied app-wide: it sets a bounded disk cache in the app's internal cache
 * directory, makes ARGB_8888 the default decode format and turns off manifest scanning for
 * modules.
 */
package com.pribevel.nienquieteducation.common;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * 进行全局glide配置
 */
public class GlideConfiguration extends AppGlideModule {
    /**
     * 157286400 bytes = 150 * 1024 * 1024; ARGB_8888 costs 4 bytes per pixel.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置硬盘缓存为一个自定义缓存目录和大小,150M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,"GlideImgCache",157286400));
        //匹配色彩bitmap
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }

    /**
     * 声明禁用manifest解析
     */
    @Override
    public boolean isManifestParsingEnabled(){
        return false;
    }
}
