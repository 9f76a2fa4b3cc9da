package com.selbevex.akonta.blocnoteAndFolder.mvp;

/**
 * Activity-side contract that toggles the paste view and redraws titles.
 */
public interface BlocnoteAndFolderContract$Activity {
   void setPasteViewVisibility(int visibility);
   void displayTitles();
}
