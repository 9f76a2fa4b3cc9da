/*
 * Loads the saved dark color from preferences once, at creation, and offers it as LiveData.
 */
package com.selbevex.akonta

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selbevex.akonta.blocnoteAndFolder.data.PreferencesRepository

import kotlinx.coroutines.launch

class MyCustomActivityViewModel(repository: PreferencesRepository)
    : ViewModel() {

        val mainColor = MutableLiveData<Any>()


        /**
         * viewModelScope runs on the main thread, so setting value directly is allowed.
         */
        init {     viewModelScope.launch {
            mainColor.value = repository.getDarkColor()
        }       }
    }
