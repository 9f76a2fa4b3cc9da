/*
 * Lets the ViewModelProvider build a BlocnoteAndFolderViewModel from the repository and image
 * processor this factory was given. The same two objects go to every view model it creates.
 */
package com.selbevex.akonta.blocnoteAndFolder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selbevex.akonta.blocnoteAndFolder.data.PreferencesRepository;
import com.selbevex.akonta.util.image.ImageProcessor;

public final class BlocnoteAndFolderViewModelFactory implements ViewModelProvider.Factory {
    public final ImageProcessor imageProcessor;
    public final PreferencesRepository repository;

    public BlocnoteAndFolderViewModelFactory(
            PreferencesRepository repository, ImageProcessor imageProcessor) {
        this.repository = repository;
        this.imageProcessor = imageProcessor;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> aClass) {
        // isAssignableFrom also accepts any supertype of the view model, so asking for ViewModel
        // itself still returns a BlocnoteAndFolderViewModel.
        if (aClass.isAssignableFrom(BlocnoteAndFolderViewModel.class)) {
            return (T) new BlocnoteAndFolderViewModel(repository, imageProcessor);
        }
        // A request for any other class fails here instead of returning null.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

}
