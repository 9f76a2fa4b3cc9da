/*
 * Gives each fragment subclass a main-dispatcher coroutine scope that is cancelled when the
 * fragment itself is destroyed.
 */
package com.selbevex.akonta.app.coroutine

import androidx.fragment.app.Fragment

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ScopedCoroutineFragment : Fragment(), CoroutineScope {

    private val job = SupervisorJob() + Dispatchers.Default + Dispatchers.Main
    private val coroutineScope = CoroutineScope(job)

    final override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    /**
     * Cancelling here, not in onDestroyView, lets coroutines outlive the fragment's view. Being
     * final, subclasses cannot skip this cancel.
     */
    final override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
