package androidx.room.util

import android.content.Context

/**
 * The note list opens link notes through this name.
 */
object DBUtil {
    @JvmStatic
    fun launchWebSearch(context: Context, url: String) {
        com.selbevex.akonta.blocnoteContent.launchWebSearch(context, url)
    }
}
