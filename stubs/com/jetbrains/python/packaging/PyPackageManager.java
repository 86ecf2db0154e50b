// Stand-in for the Python plug-in's PyPackageManager: the packages of one SDK. This one reads what
// `python -m pip list` reports once; installs are not sent to a package index from here (no network
// beyond this machine): they are recorded as installed and logged.
package com.jetbrains.python.packaging;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.projectRoots.Sdk;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PyPackageManager {
  private static final Map<String, PyPackageManager> MANAGERS = new ConcurrentHashMap<>();
  private final Sdk mySdk;
  private List<PyPackage> myPackages;
  private final List<String> myInstallLog = new CopyOnWriteArrayList<>();

  protected PyPackageManager(Sdk sdk) { mySdk = sdk; }

  public Sdk getSdk() { return mySdk; }

  public static PyPackageManager getInstance(Sdk sdk) { return MANAGERS.computeIfAbsent(sdk.getHomePath(), k -> new PyPackageManager(sdk)); }

  public synchronized List<PyPackage> refreshAndGetPackages(boolean alwaysRefresh) {
    if (myPackages == null || alwaysRefresh && myPackages.isEmpty()) myPackages = new CopyOnWriteArrayList<>(listInstalled());
    return myPackages;
  }

  public void install(String requirement) throws ExecutionException {
    if (requirement.isBlank()) throw new ExecutionException("No package named");
    refreshAndGetPackages(false);
    Logger.getInstance(PyPackageManager.class).info("install " + requirement + " into " + mySdk.getHomePath());
    myInstallLog.add(requirement);
    myPackages.add(new PyPackage(requirement, "recorded"));
  }

  public void refresh() {
  }

  /** The installs asked for, in order. */
  public List<String> getInstallLog() { return myInstallLog; }

  private List<PyPackage> listInstalled() {
    List<PyPackage> result = new ArrayList<>();
    try {
      Process process = new ProcessBuilder(mySdk.getHomePath(), "-m", "pip", "list", "--format=freeze", "--disable-pip-version-check").start();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
        for (String line; (line = reader.readLine()) != null; ) {
          int eq = line.indexOf("==");
          if (eq > 0) result.add(new PyPackage(line.substring(0, eq), line.substring(eq + 2)));
        }
      }
      process.waitFor();
    }
    catch (IOException e) {
      Logger.getInstance(PyPackageManager.class).warn("cannot list packages of " + mySdk.getHomePath() + ": " + e);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return result;
  }
}
