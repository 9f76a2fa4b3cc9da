package com.iab.omid.library.mopub.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.iab.omid.library.mopub.b.a;
import com.iab.omid.library.mopub.b.f;
import com.iab.omid.library.mopub.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Iterator;

import kotlin.Result;

/**
 * Content observer that publishes device volume changes to the registered ad sessions.
 */
public final class d extends ContentObserver {

    /**
     * {@link Context} used to obtain the audio service.
     */
    public final Context a_3;

    /**
     * {@link AudioManager} for calculating current volume.
     */
    public final AudioManager b;

    /**
     * The last reported volume.
     */
    public float e;

    public final Result.Companion c;
    public final f d;

    public d(final Handler handler, final Context context, Result.Companion resultCompanion, f sessionState) {
        super(handler);
        this.a_3 = context;
        this.b = (AudioManager) context.getSystemService("audio");
        this.c = resultCompanion;
        this.d = sessionState;
    }

    /**
     * Saves the last computed volume into the shared state, links the shared registry on first
     * use, then sends that same value to the web view of every registered session.
     */
    public final void d() {
        float volume = this.e;
        f state = this.d;
        state.b = volume;
        if (state.f == null) {
            a INSTANCE = a.a;
            state.f = INSTANCE;
        }

        // Get all current AdSessions.
        Iterator it = Collections.unmodifiableCollection(((a) state.f).c).iterator();
        while (it.hasNext()) {
            com.iab.omid.library.mopub.adsession.a adSession = (com.iab.omid.library.mopub.adsession.a) it.next();
            // Publish state change.
            AdSessionStatePublisher exchange = adSession.f_2;
            // The bridge is named in full: the field e (the last volume) hides its simple name.
            com.iab.omid.library.mopub.b.e.a.a(exchange.getWebView(), "setDeviceVolume", volume);
        }
    }

    /**
     * Returns the music stream level (stream type 3) as a fraction of its maximum, capped at 1.
     * For example, 7 of 15 gives about 0.467. Returns 0 when either value is 0 or less, which also
     * avoids dividing by zero.
     */
    public final float c() {
        int currentVolume = this.b.getStreamVolume(3);
        int maxVolume = this.b.getStreamMaxVolume(3);
        Result.Companion companion = this.c;
        companion.getClass();
        float volume = 0.0f;
        if (maxVolume > 0 && currentVolume > 0) {
            float calcVolume = ((float)currentVolume) / ((float)maxVolume);
            if (calcVolume > 1.0f) {
                calcVolume = 1.0f;
            }
            volume = calcVolume;
        }
        return volume;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = c();
        // Publishes only on a real change. Because e starts at 0, a device that is muted from the
        // start never publishes.
        if (volume != this.e) {
            this.e = volume;
            d();
        }
    }
}
