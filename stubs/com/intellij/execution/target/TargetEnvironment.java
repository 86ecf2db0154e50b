// Stand-in for the host platform's TargetEnvironment: a prepared run target; local folders map to
// target folders through upload and download volumes.
package com.intellij.execution.target;

import java.nio.file.Path;
import java.util.Map;

public abstract class TargetEnvironment {
  public abstract TargetEnvironmentRequest getRequest();

  public TargetPlatform getTargetPlatform() { return getRequest().getTargetPlatform(); }

  public abstract Map<DownloadRoot, DownloadableVolume> getDownloadVolumes();

  public record DownloadRoot(Path getLocalRootPath, TargetPath getTargetRootPath) {
  }

  public interface DownloadableVolume {
    Path getLocalRoot();

    String getTargetRoot();
  }

  public abstract static class TargetPath {
    /** A folder the target makes up when it is prepared. */
    public static final class Temporary extends TargetPath {
      @Override
      public String toString() { return "Temporary"; }
    }

    public static final class Persistent extends TargetPath {
      private final String myPath;

      public Persistent(String path) { myPath = path; }

      public String getPath() { return myPath; }
    }
  }
}
