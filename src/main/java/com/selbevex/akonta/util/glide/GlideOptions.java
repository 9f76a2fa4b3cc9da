/*
 * Narrows the return type of RequestOptions builder methods so that chained calls stay typed as
 * this class. Each override calls the parent version and casts the result, and nothing is stored
 * here, so all option state lives in the parent. The casts hold because the parent returns either
 * this object or a clone of it, and cloning keeps the runtime class. GlideRequests converts any
 * plain RequestOptions into this type before storing it.
 */
package com.selbevex.akonta.util.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose chained calls keep returning {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions {

    @Override
    public final GlideOptions clone() {
        // Object.clone keeps the runtime class, so the copy is still a GlideOptions and the cast
        // succeeds.
        return (GlideOptions) super.clone();
    }

    @Override
    public final GlideOptions apply(BaseRequestOptions options) {
        // Merges the given options into this object; GlideRequests relies on this to turn a plain
        // RequestOptions into a GlideOptions.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final GlideOptions autoClone() {
        // After this call, later chained calls work on clones, which still cast because a clone
        // keeps this class.
        return (GlideOptions) super.autoClone();
    }

    @Override
    public final GlideOptions decode(Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public final GlideOptions lock() {
        // Locking changes no option, so the parent returns this same instance.
        return (GlideOptions) super.lock();
    }

    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideOptions override(int width, int height) {
        // Sets the target size in pixels; for example, override(200, 100) loads the result at 200
        // wide and 100 tall.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public final GlideOptions set(Option option, Object value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public final GlideOptions skipMemoryCache(boolean skip) {
        // Passing true keeps the result out of the in-memory cache.
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }
}
