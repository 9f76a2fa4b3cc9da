package com.selbevex.akonta.util.image

import android.graphics.BitmapFactory
import androidx.palette.graphics.Palette
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object ImageProcessor {

    // Reads the image and picks its dark muted palette color, falling back to the given default.
    suspend fun extractAndGetDarkColor(imagePath:File,defaultDarkColor:Int):Int = withContext(Dispatchers.IO){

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
