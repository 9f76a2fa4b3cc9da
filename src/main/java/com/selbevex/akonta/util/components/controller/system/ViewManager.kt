package com.selbevex.akonta.util.components.controller.system

import android.view.View
import android.view.ViewAnimationUtils

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity

import kotlin.math.hypot

import kotlinx.coroutines.launch

object ViewManager {

    /**
     * Runs the reveal of view on the activity's scope, then the callback. The call returns at
     * once; the callback does not wait for the animation to end.
     */
    fun circularReveal(view: View, activity: ScopedCoroutineActivity, callback: () -> Unit = {}) {
        activity.launch {
            animButton(view, activity)
            callback()
        }
    }

    /**
     * A circle grows from the centre of the view until it covers it. The animation is posted, so a
     * view not yet attached to its window starts it once attached.
     */
    fun animButton(view: View, activity: ScopedCoroutineActivity) {
        view.post {
            val centerX = view.width / 2
            val centerY = view.height / 2
            val radius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
            val animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f, radius)
            animator.duration = activity.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            view.visibility = View.VISIBLE
            animator.start()
        }
    }
}
