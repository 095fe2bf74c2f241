/*
 * Passes Glide's module callbacks through to one GlideConfiguration made at construction, so its
 * options and component registrations are applied when Glide initialises. Manifest parsing follows
 * that configuration's own answer, no module classes are excluded, and each request for a request
 * manager factory gets a new GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pribevel.nienquieteducation.common.GlideConfiguration;

import java.util.Collections;
import java.util.Set;

/**
 * 替代Glide注解处理器生成的类：Glide按名字加载它，使GlideConfiguration生效，
 * 并让Glide.with()返回GlideRequests
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The single delegate behind applyOptions, registerComponents and isManifestParsingEnabled, so
     * all three answer from the same configuration object.
     */
    private final GlideConfiguration appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new GlideConfiguration();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no discovered module is excluded.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // The factory holds no state, so a fresh instance per call behaves the same as a shared
        // one.
        return new GeneratedRequestManagerFactory();
    }
}
