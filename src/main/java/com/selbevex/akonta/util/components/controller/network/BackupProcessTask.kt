package com.selbevex.akonta.util.components.controller.network

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity

/**
 * Copies the local database to the signed-in user's cloud node; execute (BackupProcessTaskExecute.kt)
 * runs it and reports it on the activity.
 */
class BackupProcessTask(val activity: ScopedCoroutineActivity)
