package com.selbevex.akonta

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.selbevex.akonta.blocnoteAndFolder.data.PreferencesRepository

class MyCustomActivityViewModelFactory(private val repository: PreferencesRepository)
    : ViewModelProvider.Factory {

    /**
     * isAssignableFrom also accepts supertypes, so asking for ViewModel itself still yields a
     * MyCustomActivityViewModel. Any unrelated class fails at once.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MyCustomActivityViewModel::class.java)) {
            return MyCustomActivityViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
