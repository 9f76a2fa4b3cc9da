package com.selbevex.akonta.app

import android.app.Application

@Suppress("unused")
class App : Application() {
    /**
     * Built once, on first access; onCreate forces that first access.
     */
    val component: DaggerAppComponent by lazy {
        DaggerAppComponent()
    }

    override fun onCreate() {
        // Build the component before the application starts.
        component
        super.onCreate()
    }
}
