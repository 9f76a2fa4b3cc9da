package com.selbevex.akonta.util.components.controller.loader;

import org.jetbrains.annotations.NotNull;

public final class ContentController {

  // this property will hold the selected fragment type
  public String selectedFragmentType = "";

  public static ContentController me;

  /**
   * Lazily created shared instance. selectedFragmentType starts empty and is set to "subject" on a
   * folder long click.
   */
  @NotNull
  public static ContentController getInstance() {
    if (me == null) {
      me = new ContentController();
    }

    return me;
  }
}
