// Stand-in for the host platform's FileBasedIndex: runs the registered index extensions over the
// project's files (rebuilt when a file or the project model changed since the last query); keys are kept through each
// extension's key descriptor, as stored keys are.
package com.intellij.util.indexing;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class FileBasedIndex {
  private static final FileBasedIndex INSTANCE = new FileBasedIndex();
  private static final ExtensionPointName<FileBasedIndexExtension<?, ?>> EP = new ExtensionPointName<>("com.intellij.fileBasedIndex");

  @FunctionalInterface
  public interface InputFilter {
    boolean acceptInput(VirtualFile file);
  }

  private record Built(long stamp, long version, Map<Object, List<VirtualFile>> keys) {
  }

  private final Map<List<Object>, Built> myIndexes = new HashMap<>();

  public static FileBasedIndex getInstance() { return INSTANCE; }

  public <K> boolean processAllKeys(ID<K, ?> indexId, Processor<? super K> processor, Project project) {
    for (Object key : index(indexId, project).keys.keySet()) {
      @SuppressWarnings("unchecked") K k = (K)key;
      if (!processor.process(k)) return false;
    }
    return true;
  }

  public <K> Collection<VirtualFile> getContainingFiles(ID<K, ?> indexId, K dataKey, GlobalSearchScope filter) {
    List<VirtualFile> result = new ArrayList<>();
    synchronized (myIndexes) {
      for (Map.Entry<List<Object>, Built> e : myIndexes.entrySet()) {
        if (!e.getKey().get(0).equals(indexId)) continue;
        for (VirtualFile f : e.getValue().keys.getOrDefault(dataKey, List.of())) if (filter.contains(f)) result.add(f);
      }
    }
    return result;
  }

  /** Changes whenever the index is rebuilt after a change of the project's files. */
  public long getIndexModificationStamp(ID<?, ?> indexId, Project project) { return index(indexId, project).version; }

  private Built index(ID<?, ?> indexId, Project project) {
    List<Path> files = projectFiles(project);
    long stamp = files.stream().mapToLong(p -> p.hashCode() * 31L + p.toFile().lastModified()).sum()
                 + 1_000_003L * com.intellij.openapi.roots.ProjectRootManager.getInstance(project).getModificationCount();
    List<Object> cacheKey = List.of(indexId, project);
    synchronized (myIndexes) {
      Built built = myIndexes.get(cacheKey);
      if (built != null && built.stamp == stamp) return built;
      Map<Object, List<VirtualFile>> keys = new LinkedHashMap<>();
      for (FileBasedIndexExtension<?, ?> extension : EP.getExtensionList()) {
        if (!extension.getName().equals(indexId)) continue;
        for (Path path : files) {
          VirtualFile file = LocalFileSystem.getInstance().findFileByNioFile(path);
          if (file == null || !extension.getInputFilter().acceptInput(file)) continue;
          for (Object key : extension.getIndexer().map(new FileContent(file, project)).keySet()) {
            keys.computeIfAbsent(stored(extension, key), k -> new ArrayList<>()).add(file);
          }
        }
      }
      Built fresh = new Built(stamp, built == null ? 1 : built.version + 1, keys);
      myIndexes.put(cacheKey, fresh);
      return fresh;
    }
  }

  @SuppressWarnings("unchecked")
  private static <K> Object stored(FileBasedIndexExtension<K, ?> extension, Object key) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      extension.getKeyDescriptor().save(new DataOutputStream(bytes), (K)key);
      return extension.getKeyDescriptor().read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static List<Path> projectFiles(Project project) {
    try (Stream<Path> walk = Files.walk(Path.of(project.getBasePath()))) {
      return walk.filter(Files::isRegularFile).filter(p -> !p.toString().contains("/.idea/")).sorted().toList();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
