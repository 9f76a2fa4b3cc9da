/*
 * Supplies the typed builders and option objects that GlideRequest and GlideOptions define.
 * Options passed to setRequestOptions are always stored as GlideOptions, with other kinds wrapped
 * first. The as method constructs a GlideRequest directly. The asBitmap, asDrawable and load
 * overrides cast parent results that are built through as.
 */
package com.selbevex.akonta.util.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestManager} that hands out {@link GlideRequest} builders and {@link GlideOptions}.
 */
@SuppressWarnings("ALL")
public final class GlideRequests extends RequestManager {
  public GlideRequests(
      Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public final void setRequestOptions(@NonNull RequestOptions toSet) {
    // The stored options must be GlideOptions, so a plain RequestOptions is merged into a new
    // GlideOptions first.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @SuppressWarnings("NullAway")
  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder asBitmap() {
    return (GlideRequest) super.asBitmap();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder as(
      @NonNull Class resourceClass) {
    // Creates the builder for the given resource type, tied to this manager and its context.
    return new GlideRequest(glide, this, resourceClass, context);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder asDrawable() {
    return (GlideRequest) super.asDrawable();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideRequest load(@Nullable String string) {
    return (GlideRequest) super.load(string);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder load(@Nullable Drawable drawable) {
    return (GlideRequest) super.load(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder load(@Nullable Integer id) {
    // Resource ids load through asDrawable, which goes through as, so the result is a
    // GlideRequest.
    return (GlideRequest) super.load(id);
  }
}
