package com.selbevex.akonta.notesDetails.content.voice_memo

import kotlinx.coroutines.CoroutineScope

/**
 * The validate button's coroutine: it stops the take being recorded, or saves the memo and closes
 * the screen when none is.
 */
class AudioRecordActivityInitApp31(private val activity: AudioRecordActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.stopRecordingOrSave()
    }
}
