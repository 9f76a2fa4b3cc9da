package com.selbevex.akonta.util.image

import android.content.Context
import android.graphics.BitmapFactory
import androidx.palette.graphics.Palette
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Works on the given dispatcher, the IO one in the app, because decoding reads the disk.
 */
class ImageProcessor(val context: Context, private val dispatcher: CoroutineDispatcher) {

    // Reads the image and picks its dark muted palette color, falling back to the given default.
    suspend fun extractAndGetDarkColor(defaultDarkColor:Int,imagePath:File):Int = withContext(dispatcher){

       // Decoding reads the disk and blocks, hence the IO dispatcher; it yields null for missing
       // or undecodable files.
       val bm = BitmapFactory.decodeFile(imagePath.absolutePath)

        val darkMutedColor = if(bm != null)
        // Returns the default when the palette finds no dark muted swatch.
        Palette.Builder(bm).generate().getDarkMutedColor(defaultDarkColor)
        else defaultDarkColor

        darkMutedColor

    }
}
