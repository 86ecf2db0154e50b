package com.intellij.scientific.tables.api;

import org.jetbrains.annotations.NotNull;

/** Runs table commands where the table variable lives (a debugger frame, a kernel) and returns their printed output. */
public interface DSTableCommandExecutor {
  @NotNull Class<?> getDataAccessorClass();

  boolean isExecutionAvailable();

  @NotNull String executeCommand(@NotNull String commandCode);

  @NotNull String executeCommand(@NotNull TableCommand tableCommand, @NotNull TableCommandCodeProvider tableCommandCodeProvider);

  void notifyAsyncOutputLoaded();

  void restoreOutputWithoutStaticTableData();

  void addSessionListener(@NotNull DSSessionListener listener);

  void removeSessionListener(@NotNull DSSessionListener listener);
}
