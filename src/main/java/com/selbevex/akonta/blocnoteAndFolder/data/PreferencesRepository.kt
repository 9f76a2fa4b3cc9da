/*
 * Reads and writes the header image path and a dark header color in the data source's shared
 * preferences. Each access runs on the IO dispatcher, so callers suspend instead of blocking.
 */
package com.selbevex.akonta.blocnoteAndFolder.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreferencesRepository(
    val dataSource: SharePreferenceDataSource
) {

    val HEADER_IMAGE_PATH = "headerImageView"
    /**
     * A missing key gives an empty string, and the elvis turns a null return into empty too.
     */
    suspend fun getHeaderImagePath(): String = withContext(Dispatchers.IO) { dataSource.sharedPreferences.getString(HEADER_IMAGE_PATH, "") ?: "" }
    /**
     * apply() writes asynchronously, so this returns once the edit is queued, not when it reaches
     * disk.
     */
    suspend fun saveHeaderImagePath(path: String) = withContext(Dispatchers.IO) { dataSource.sharedPreferences.edit().putString(HEADER_IMAGE_PATH, path).apply() }

    /**
     * Returns 0 when no color has been saved.
     */
    suspend fun getDarkColor() = withContext(Dispatchers.IO) { dataSource.sharedPreferences.getInt("header_dark_color", 0) }
    suspend fun saveDarkColor(color: Int) = withContext(Dispatchers.IO) { dataSource.sharedPreferences.edit().putInt("header_dark_color", color).apply() }

}
