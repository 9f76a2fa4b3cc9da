package com.google.android.gms.internal.ads;

import android.os.Build;

/**
 * Whether this device has notification channels, which arrived with API 26 (O).
 */
public final class zzbsk$$ExternalSyntheticApiModelOutline3 {

    public static boolean m_2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
