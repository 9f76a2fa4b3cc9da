package com.selbevex.akonta.util.components.controller.system

import android.view.View

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity

/**
 * Only a suspend wrapper. All the work is done by ViewManager.animButton.
 */
suspend fun circularReveal(view: View, activity: ScopedCoroutineActivity) {
    ViewManager.animButton(view, activity)
}
