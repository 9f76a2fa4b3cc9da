package com.selbevex.akonta.modules.reminder

import com.iab.omid.library.mopub.c.d

/**
 * The reminder screen's module: built from the screen, it gives it back as view.
 */
typealias ReminderModule = d
