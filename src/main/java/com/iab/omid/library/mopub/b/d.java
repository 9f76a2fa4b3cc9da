package com.iab.omid.library.mopub.b;

import android.content.Context;

import com.bumptech.glide.load.model.MediaStoreFileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Factory for {@link MediaStoreFileLoader} instances.
 */
public final class d implements ModelLoaderFactory {
    public Context b;

    /**
     * This shared instance has no context, so the loaders it builds get a null b.
     */
    public static final d a = new d();

    public d() {}

    public d(Context context) {
        super();
        this.b = context;
    }

    @Override
    public ModelLoader build(
            MultiModelLoaderFactory multiFactory) {
        // Each call builds a new loader from the stored context.
        return new MediaStoreFileLoader(b);
    }

    @Override
    public void teardown() {
        // The loaders hold nothing to release.
    }
}
