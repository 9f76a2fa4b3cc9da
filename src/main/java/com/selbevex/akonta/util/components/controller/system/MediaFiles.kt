package com.selbevex.akonta.util.components.controller.system

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Files of the media notes: creating them and finding them in the media store.
 */
object MediaFiles {

    /**
     * Creates an empty file for a new media note in the app's external files. The type picks the
     * folder and extension: "PODCAST" gives Podcasts/PODCAST_20240131_142501_<digits>.3gp (the
     * recorder writes 3GPP), "VIDEO" a .mp4 in Movies, and "IMAGE" or any other type a .jpg in
     * Pictures.
     */
    @JvmStatic
    fun createFile(context: Context, type: String): File {
        val (directory, suffix) = when (type) {
            "PODCAST" -> Environment.DIRECTORY_PODCASTS to ".3gp"
            "VIDEO" -> Environment.DIRECTORY_MOVIES to ".mp4"
            else -> Environment.DIRECTORY_PICTURES to ".jpg"
        }
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return File.createTempFile("${type}_${timeStamp}_", suffix, context.getExternalFilesDir(directory))
    }

    /**
     * Returns the media store Uri of the file in the given collection. A file the collection does
     * not hold, such as a capture or a voice memo in the app's own files, is shared through the
     * app's FileProvider (authority: the package name followed by ".fileprovider"); a missing file
     * gives null.
     */
    @JvmStatic
    fun getContentUri(context: Context, file: File, collection: Uri): Uri? {
        val filePath = file.absolutePath
        context.contentResolver.query(
            collection,
            arrayOf(MediaStore.MediaColumns._ID),
            MediaStore.MediaColumns.DATA + "=? ",
            arrayOf(filePath),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                return ContentUris.withAppendedId(collection, id)
            }
        }
        if (!file.exists()) return null
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    @JvmStatic
    fun getImageContentUri(context: Context, imageFile: File): Uri? =
        getContentUri(context, imageFile, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    @JvmStatic
    fun getVideoContentUri(context: Context, videoFile: File): Uri? =
        getContentUri(context, videoFile, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

    /**
     * Returns the file path behind a picked media Uri. A Uri no content provider answers for, such
     * as a file Uri, gives its own path.
     */
    @JvmStatic
    fun getRealPathFromURIProcess(context: Context, uri: Uri): String {
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?: return uri.path!!
        cursor.use {
            it.moveToFirst()
            return it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
        }
    }
}
