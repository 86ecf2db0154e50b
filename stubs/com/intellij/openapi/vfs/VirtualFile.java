// Stand-in for the host platform's VirtualFile: a file of the local disk.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

public class VirtualFile {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];
  private final Path path;

  protected VirtualFile(Path path) { this.path = path; }

  public Path toNioPath() { return path; }

  public String getName() { return path.getFileName() != null ? path.getFileName().toString() : path.toString(); }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public String getPath() { return path.toString().replace('\\', '/'); }

  public boolean isDirectory() { return Files.isDirectory(path); }

  public boolean isValid() { return Files.exists(path); }

  public byte[] contentsToByteArray() throws java.io.IOException { return Files.readAllBytes(path); }

  public VirtualFile getParent() { return path.getParent() == null ? null : new VirtualFile(path.getParent()); }

  public VirtualFile findChild(String name) {
    Path child = path.resolve(name);
    return Files.exists(child) ? new VirtualFile(child) : null;
  }

  public VirtualFile[] getChildren() {
    try (var list = Files.list(path)) {
      return list.sorted().map(VirtualFile::new).toArray(VirtualFile[]::new);
    }
    catch (java.io.IOException e) {
      return EMPTY_ARRAY;
    }
  }

  public LocalFileSystem getFileSystem() { return LocalFileSystem.getInstance(); }

  @Override
  public boolean equals(Object other) { return other instanceof VirtualFile && ((VirtualFile)other).path.equals(path); }

  @Override
  public int hashCode() { return path.hashCode(); }

  @Override
  public String toString() { return "file://" + getPath(); }
}
