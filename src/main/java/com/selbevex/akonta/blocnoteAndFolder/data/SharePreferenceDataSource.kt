/*
 * Opens the private "user_preference" shared preferences file lazily on first access, through the
 * application context.
 */
package com.selbevex.akonta.blocnoteAndFolder.data

import android.content.Context
import android.content.SharedPreferences

class SharePreferenceDataSource(context: Context) {

    val USER_PREF = "user_preference"

    val sharedPreferences: SharedPreferences by lazy { context.applicationContext.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE) }

}
