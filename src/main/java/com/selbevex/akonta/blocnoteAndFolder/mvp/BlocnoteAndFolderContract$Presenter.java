package com.selbevex.akonta.blocnoteAndFolder.mvp;

/**
 * Declares no methods and only marks the presenter role.
 */
public interface BlocnoteAndFolderContract$Presenter
{
}
