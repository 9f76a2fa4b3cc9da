package com.selbevex.akonta.blocnoteAndFolder.mvp;

import android.content.res.Resources;

import java.util.ArrayList;

public interface BlocnoteAndFolderContract {

   interface View {
      /**
       * Receives loaded rows as a raw ArrayList, so the element type is unchecked.
       */
      void onLoadDataFromRepositoryFinished(ArrayList cursor);
   }

   /**
    * Presenter side: the list's column count and what a folder opening changes.
    */
   interface Presenter {
      int getSpanCount(Resources resources);
      void setStateUpdateSearchView(boolean state);
      void replacePath(int id);
   }

   /**
    * Activity-side contract that toggles the paste view and redraws titles.
    */
   interface Activity {
      void setPasteViewVisibility(int visibility);
      void displayTitles();
   }
}
