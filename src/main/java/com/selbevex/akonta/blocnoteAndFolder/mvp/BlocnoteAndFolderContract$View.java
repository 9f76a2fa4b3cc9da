package com.selbevex.akonta.blocnoteAndFolder.mvp;

import java.util.ArrayList;

public interface BlocnoteAndFolderContract$View {
   /**
    * Receives loaded rows as a raw ArrayList, so the element type is unchecked.
    */
   void onLoadDataFromRepositoryFinished(ArrayList cursor);
}
