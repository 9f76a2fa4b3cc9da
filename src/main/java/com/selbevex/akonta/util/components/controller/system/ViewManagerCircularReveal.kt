package com.selbevex.akonta.util.components.controller.system

import android.view.View

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity

import kotlinx.coroutines.CoroutineScope

/**
 * Only a suspend wrapper. All the work is done by ViewManager.animButton.
 */
suspend fun circularReveal(view: View, activity: ScopedCoroutineActivity) {
    ViewManager.animButton(view, activity)
}

/**
 * The reveal as a coroutine block, for callers that start it with async or launch.
 */
class ViewManagerCircularReveal1(
    private val view: View,
    private val activity: ScopedCoroutineActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        circularReveal(view, activity)
    }
}
