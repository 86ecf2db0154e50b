// Stand-in for the host platform's RemoteFile: a path on a remote host, in its separator style.
package com.intellij.remote;

public class RemoteFile {
  private final String myPath;

  private RemoteFile(String path) {
    myPath = path;
  }

  public String getPath() {
    return myPath;
  }

  public static RemoteFile createRemoteFile(String parent, String child) {
    boolean win = isWindowsPath(parent);
    String separator = win ? "\\" : "/";
    String base = parent.endsWith("/") || parent.endsWith("\\") ? parent.substring(0, parent.length() - 1) : parent;
    return new RemoteFile(base + separator + (win ? child.replace('/', '\\') : child.replace('\\', '/')));
  }

  public static RemoteFile createRemoteFile(String path, boolean isWindows) {
    return new RemoteFile(isWindows ? path.replace('/', '\\') : path.replace('\\', '/'));
  }

  public static boolean isWindowsPath(String path) {
    return path.length() > 1 && Character.isLetter(path.charAt(0)) && path.charAt(1) == ':';
  }
}
