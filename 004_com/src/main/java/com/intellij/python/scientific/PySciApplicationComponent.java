package com.intellij.python.scientific;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The scientific tools' settings: plots in the tool window, interactive plots, how many plots to keep
 * and which helper packages to suggest. Kept in options/pySciSettings.properties under the folder the
 * system property idea.config.path names; only in memory when it names none.
 */
@Service(Service.Level.APP)
public final class PySciApplicationComponent {
  private final Properties state = new Properties();
  private final Path file;

  public PySciApplicationComponent() {
    String config = System.getProperty("idea.config.path");
    file = config == null ? null : Path.of(config, "options", "pySciSettings.properties");
    if (file != null && Files.exists(file)) {
      try (Reader reader = Files.newBufferedReader(file)) {
        state.load(reader);
      }
      catch (IOException ignored) {
      }
    }
  }

  public static PySciApplicationComponent getInstance() {
    return ApplicationManager.getApplication().getService(PySciApplicationComponent.class);
  }

  public boolean isMatplotlibInToolwindow() {
    return get("matplotlibInToolwindow", true);
  }

  /** The project is the one whose settings page changed it; the setting is the same for all projects. */
  public void setMatplotlibInToolwindow(Project project, boolean value) {
    set("matplotlibInToolwindow", String.valueOf(value));
  }

  public boolean isInteractivePlotsMode() {
    return get("interactivePlotsMode", true);
  }

  public void setInteractivePlotsMode(boolean value) {
    set("interactivePlotsMode", String.valueOf(value));
  }

  public int getMaxPlotsCount() {
    return Integer.parseInt(state.getProperty("maxPlotsCount", "30"));
  }

  public void setMaxPlotsCount(int value) {
    set("maxPlotsCount", String.valueOf(value));
  }

  public boolean isSuggestInstallKaleido() {
    return get("suggestInstallKaleido", true);
  }

  public void setSuggestInstallKaleido(boolean value) {
    set("suggestInstallKaleido", String.valueOf(value));
  }

  public boolean isInteractivePlotsSuggested() {
    return get("interactivePlotsSuggested", true);
  }

  public void setInteractivePlotsSuggested(boolean value) {
    set("interactivePlotsSuggested", String.valueOf(value));
  }

  public boolean isSuggestInstallPillow() {
    return get("suggestInstallPillow", true);
  }

  public void setSuggestInstallPillow(boolean value) {
    set("suggestInstallPillow", String.valueOf(value));
  }

  private boolean get(String key, boolean defaultValue) {
    return Boolean.parseBoolean(state.getProperty(key, String.valueOf(defaultValue)));
  }

  private synchronized void set(String key, String value) {
    state.setProperty(key, value);
    if (file == null) return;
    try {
      Files.createDirectories(file.getParent());
      try (Writer writer = Files.newBufferedWriter(file)) {
        state.store(writer, null);
      }
    }
    catch (IOException ignored) {
    }
  }
}
