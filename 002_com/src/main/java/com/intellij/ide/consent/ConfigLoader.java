package com.intellij.ide.consent;

/** Listens to the window of a consent dialog. */
import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;

public final class ConfigLoader extends WindowAdapter {
  private final DialogWrapper dialog;

  public ConfigLoader(DialogWrapper dialog) {
    this.dialog = dialog;
  }
}
