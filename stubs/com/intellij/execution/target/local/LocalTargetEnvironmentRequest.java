// Stand-in for the host platform's local target: runs on this machine; a download root with a
// temporary target folder gets a fresh temporary folder, else the local folder itself; a bound local
// port is reached on the loopback address (or the host the system property local.target.host names).
package com.intellij.execution.target.local;

import com.intellij.execution.target.HostPort;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetPlatform;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LocalTargetEnvironmentRequest implements TargetEnvironmentRequest {
  private final Set<TargetEnvironment.DownloadRoot> myDownloadVolumes = new LinkedHashSet<>();
  private final Set<TargetEnvironment.LocalPortBinding> myLocalPortBindings = new LinkedHashSet<>();

  @Override
  public Set<TargetEnvironment.DownloadRoot> getDownloadVolumes() { return myDownloadVolumes; }

  @Override
  public Set<TargetEnvironment.LocalPortBinding> getLocalPortBindings() { return myLocalPortBindings; }

  @Override
  public TargetPlatform getTargetPlatform() { return TargetPlatform.CURRENT; }

  @Override
  public TargetEnvironment prepareEnvironment() {
    Map<TargetEnvironment.DownloadRoot, TargetEnvironment.DownloadableVolume> volumes = new LinkedHashMap<>();
    for (TargetEnvironment.DownloadRoot root : myDownloadVolumes) {
      String target;
      try {
        target = root.getTargetRootPath() instanceof TargetEnvironment.TargetPath.Persistent p ? p.getPath()
                 : Files.createTempDirectory("download").toString();
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      volumes.put(root, new TargetEnvironment.DownloadableVolume() {
        @Override
        public Path getLocalRoot() { return root.getLocalRootPath(); }

        @Override
        public String getTargetRoot() { return target; }
      });
    }
    String host = System.getProperty("local.target.host", "127.0.0.1");
    Map<TargetEnvironment.LocalPortBinding, HostPort> bindings = new LinkedHashMap<>();
    for (TargetEnvironment.LocalPortBinding binding : myLocalPortBindings) {
      bindings.put(binding, new HostPort(host, binding.getTarget() != null ? binding.getTarget() : binding.getLocal()));
    }
    TargetEnvironmentRequest request = this;
    return new TargetEnvironment() {
      @Override
      public TargetEnvironmentRequest getRequest() { return request; }

      @Override
      public Map<DownloadRoot, DownloadableVolume> getDownloadVolumes() { return volumes; }

      @Override
      public Map<LocalPortBinding, HostPort> getLocalPortBindings() { return bindings; }
    };
  }
}
