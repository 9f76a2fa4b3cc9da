/*
 * Wraps Glide's RequestBuilder so that every chained call returns an instance of this subclass at
 * run time. Each override calls the parent method and casts its result to GlideRequest before
 * returning it. Only diskCacheStrategy declares GlideRequest as its return type, though, so after
 * the other calls a caller needs its own cast to keep the narrower type. The casts hold because
 * the parent returns this builder or a clone of it. GlideRequests creates instances through its as
 * method.
 */
package com.selbevex.akonta.util.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * A {@link RequestBuilder} whose chained calls keep returning {@link GlideRequest}.
 */
@SuppressWarnings("ALL")
public final class GlideRequest extends RequestBuilder {
  /**
   * transcodeClass is the resource type that the finished request yields, such as a Bitmap or a
   * Drawable; GlideRequests.as passes its class argument here.
   */
  public GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public final RequestBuilder apply(BaseRequestOptions requestOptions) {
    return (GlideRequest) super.apply(requestOptions);
  }

  @Override
  public final RequestBuilder addListener(RequestListener listener) {
    // Adds to the listeners already set on this builder rather than replacing them.
    return (GlideRequest) super.addListener(listener);
  }

  @Override
  public final RequestBuilder clone() {
    // Object.clone keeps the runtime class, so the copy casts to GlideRequest.
    return (GlideRequest) super.clone();
  }

  @Override
  public final RequestBuilder load(Drawable drawable) {
    return (GlideRequest) super.load(drawable);
  }

  @Override
  public final RequestBuilder load(Object model) {
    // Fallback for any model type; the typed overloads cover drawables, files, resource ids and
    // strings.
    return (GlideRequest) super.load(model);
  }

  @Override
  public final RequestBuilder load(File file) {
    return (GlideRequest) super.load(file);
  }

  @Override
  public final RequestBuilder load(Integer resourceId) {
    // The Integer is an Android resource id, which Glide loads from the app's resources.
    return (GlideRequest) super.load(resourceId);
  }

  @Override
  public final RequestBuilder load(String string) {
    return (GlideRequest) super.load(string);
  }

  @Override
  public final BaseRequestOptions decode(Class resourceClass) {
    return (GlideRequest) super.decode(resourceClass);
  }

  @Override
  public final GlideRequest diskCacheStrategy(DiskCacheStrategy strategy) {
    // Because the declared type is GlideRequest, calls chained after this one need no cast.
    return (GlideRequest) super.diskCacheStrategy(strategy);
  }

  @Override
  public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequest) super.downsample(strategy);
  }

  @Override
  public final BaseRequestOptions lock() {
    return (GlideRequest) super.lock();
  }

  @Override
  public final BaseRequestOptions optionalCenterCrop() {
    return (GlideRequest) super.optionalCenterCrop();
  }

  @Override
  public final BaseRequestOptions optionalCenterInside() {
    return (GlideRequest) super.optionalCenterInside();
  }

  @Override
  public final BaseRequestOptions optionalFitCenter() {
    return (GlideRequest) super.optionalFitCenter();
  }

  @Override
  public final BaseRequestOptions override(int width, int height) {
    // Width and height are in pixels for the loaded result.
    return (GlideRequest) super.override(width, height);
  }

  @Override
  public final BaseRequestOptions priority(Priority priority) {
    return (GlideRequest) super.priority(priority);
  }

  @Override
  public final BaseRequestOptions set(Option option, Object value) {
    return (GlideRequest) super.set(option, value);
  }

  @Override
  public final BaseRequestOptions signature(Key key) {
    return (GlideRequest) super.signature(key);
  }

  @Override
  public final BaseRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequest) super.skipMemoryCache(skip);
  }

  @Override
  public final BaseRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequest) super.useAnimationPool(flag);
  }
}
