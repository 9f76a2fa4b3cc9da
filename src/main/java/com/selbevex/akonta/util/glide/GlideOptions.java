package com.selbevex.akonta.util.glide;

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
    public final BaseRequestOptions clone() {
        // The cast relies on the parent's clone keeping the runtime class; otherwise it throws
        // ClassCastException.
        return (GlideOptions) super.clone();
    }

    @Override
    public final GlideOptions apply(BaseRequestOptions options) {
        // The cast works only while the parent returns this same instance after merging the given
        // options.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final BaseRequestOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public final BaseRequestOptions lock() {
        // This override does not call the parent: it only sets the flag and returns the same
        // instance.
        isLocked = true;
        return this;
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        // Width and height pass through unchanged, so the parent's rules for their values apply.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions priority() {
        return (GlideOptions) super.priority();
    }

    @Override
    public final BaseRequestOptions set(Option option, DownsampleStrategy value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public final BaseRequestOptions skipMemoryCache() {
        return (GlideOptions) super.skipMemoryCache();
    }

    @Override
    public final BaseRequestOptions useAnimationPool() {
        return (GlideOptions) super.useAnimationPool();
    }
}
