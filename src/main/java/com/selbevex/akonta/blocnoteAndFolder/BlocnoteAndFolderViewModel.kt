package com.selbevex.akonta.blocnoteAndFolder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selbevex.akonta.blocnoteAndFolder.data.PreferencesRepository
import com.selbevex.akonta.util.image.ImageProcessor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlocnoteAndFolderViewModel(
    val repository: PreferencesRepository,
    val imageProcessor: ImageProcessor
) : ViewModel() {

    /**
     * Starts from the same empty path and color 0 that the restore methods write back.
     */
    var uiState = BlocnoteAndFolderUIState("", 0)

    val headerImage: MutableLiveData<String?> = MutableLiveData(uiState.headerImage)
    val darkColor: MutableLiveData<Int> = MutableLiveData(uiState.darkColor)

    fun extractImageColor(defaultDarkColor: Int, imagePath: File) {

        viewModelScope.launch {

            val extractedColor = async { imageProcessor.extractAndGetDarkColor(defaultDarkColor, imagePath) }.await()

            saveDarkColor(extractedColor)
        }
    }

    fun optimizeHeaderImageSize(filePath: String) {

        viewModelScope.launch {
            saveHeaderImage(filePath)
        }
    }

    private suspend fun saveDarkColor(color: Int) {

        // Launches a separate coroutine, so this returns before the color is stored; the UI update
        // runs only after repository.saveDarkColor finishes.
        viewModelScope.launch {
            repository.saveDarkColor(color)
            setDarkColor(color)
        }
    }

    private suspend fun setDarkColor(color: Int) {

        // LiveData.value may only be set on the main thread, so the state change and emission are
        // switched there.
        withContext(Dispatchers.Main) {
            uiState = BlocnoteAndFolderUIState(uiState.headerImage, color)

            //emit livedata values so data can be consume in the main thread
            darkColor.value = color
        }
    }

    private suspend fun saveHeaderImage(imagePath: String) {

        viewModelScope.launch {
            repository.saveHeaderImagePath(imagePath)
            // Replaces only the header path and keeps the current dark color.
            uiState = BlocnoteAndFolderUIState(imagePath, uiState.darkColor)

            //emit livedata values so data can be consume in the main thread
            headerImage.value = imagePath
        }
    }

    fun restoreDefaultAppState() {

        viewModelScope.launch {
            setDefaultUIState()

            //emit livedata values so data can be consume in the main thread
            headerImage.value = ""
        }
    }

    fun restoreDefaultAppColor() {

        viewModelScope.launch {
            setDefaultUIState()

            //emit livedata values so data can be consume in the main thread
            darkColor.value = 0
        }
    }

    fun restoreUIState() {

        viewModelScope.launch {
            // Header path and color are read concurrently; uiState is rebuilt only once both have
            // arrived.
            val header = async { repository.getHeaderImagePath() }
            val color = async { repository.getDarkColor() }
            val headerPath = header.await()
            uiState = BlocnoteAndFolderUIState(headerPath, color.await())

            //emit livedata values so data can be consume in the main thread
            headerImage.value = headerPath
            darkColor.value = uiState.darkColor
        }
    }

    /**
     * Resets both fields and persists both, so restoring the header also stores color 0, and
     * restoring the color also stores an empty header path.
     */
    private fun setDefaultUIState() {
        uiState = BlocnoteAndFolderUIState("", 0)
        saveUIState()
    }

    private fun saveUIState() {
        viewModelScope.launch {
            repository.saveDarkColor(uiState.darkColor)
            repository.saveHeaderImagePath(uiState.headerImage)
        }
    }

}
