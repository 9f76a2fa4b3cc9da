package com.selbevex.akonta.blocnoteContent

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.selbevex.akonta.util.components.controller.system.MediaFiles
import com.selbevex.notepad.je.notes.R

/**
 * Path of the file the last camera capture writes to; onActivityResult adds it as a note.
 */
var mCurrentPhotoPath: String = ""

/**
 * Offers the camera (request 1) or the gallery (request 2) for a new image note. Before Android
 * 10 the storage permission is asked first with request 0, whose grant opens this menu again.
 */
fun takePictureMenu(activity: Activity) =
    cameraOrGalleryMenu(activity, 1, ::dispatchTakePictureIntent, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)

/**
 * Same menu for a new video note: camera (request 3) or gallery (request 4).
 */
fun takeVideoMenu(activity: Activity) =
    cameraOrGalleryMenu(activity, 3, ::dispatchTakeVideoIntent, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 4)

private fun cameraOrGalleryMenu(
    activity: Activity,
    cameraRequest: Int,
    capture: (Activity) -> Unit,
    gallery: Uri,
    galleryRequest: Int
) {
    if (!hasStoragePermission(activity)) return
    AlertDialog.Builder(activity)
        .setItems(arrayOf(activity.getString(R.string.camera), activity.getString(R.string.gallery))) { _, which ->
            when (which) {
                0 -> if (hasCameraPermission(activity, cameraRequest)) capture(activity)
                1 -> activity.startActivityForResult(Intent(Intent.ACTION_PICK, gallery), galleryRequest)
            }
        }.show()
}

/**
 * Starts the camera app on a new picture file, whose path is kept in mCurrentPhotoPath.
 */
fun dispatchTakePictureIntent(activity: Activity) =
    dispatchCaptureIntent(activity, MediaStore.ACTION_IMAGE_CAPTURE, "IMAGE", 1)

fun dispatchTakeVideoIntent(activity: Activity) =
    dispatchCaptureIntent(activity, MediaStore.ACTION_VIDEO_CAPTURE, "VIDEO", 3)

private fun dispatchCaptureIntent(activity: Activity, action: String, type: String, requestCode: Int) {
    val intent = Intent(action)
    intent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureFileUri(activity, type))
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    activity.startActivityForResult(intent, requestCode)
}

/**
 * The camera app writes through a FileProvider Uri of the new file (authority: the package name
 * followed by ".fileprovider").
 */
private fun createCaptureFileUri(activity: Activity, type: String) =
    MediaFiles.createFile(activity, type).let {
        mCurrentPhotoPath = it.absolutePath
        FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", it)
    }

private fun hasStoragePermission(activity: Activity): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED
    ) return true
    ActivityCompat.requestPermissions(
        activity,
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
        0
    )
    return false
}

/**
 * Asks for the camera with the request code of the capture to run once it is granted.
 */
private fun hasCameraPermission(activity: Activity, requestCode: Int): Boolean {
    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        return true
    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), requestCode)
    return false
}
