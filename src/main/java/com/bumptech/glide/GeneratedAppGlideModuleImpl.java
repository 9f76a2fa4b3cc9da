/*
 * Holds one MyAppGlideModule and passes Glide's setup calls straight to it: options, component
 * registration and the manifest parsing choice. It excludes no module classes and hands Glide a
 * factory that makes every request manager a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.selbevex.akonta.util.glide.GlideRequests;
import com.selbevex.akonta.util.glide.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide looks it up by this name: it applies MyAppGlideModule, and its
 * request managers are GlideRequests, so Glide.with(...) can be used as GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once with this object, so every delegating override below works on the same instance.
   */
  private final MyAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // Always empty, so this module never removes any other module class from Glide's set.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Each request manager is a GlideRequests built from the four arguments Glide passes. That is
    // why the results of Glide.with(...) can be cast to GlideRequests.
    return (glide, lifecycle, treeNode, context) -> new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
