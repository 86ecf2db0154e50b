// Stand-in for the host platform's PackageManagementService (its error description only).
package com.intellij.webcore.packaging;

public abstract class PackageManagementService {
  public record ErrorDescription(String getMessage) {
    public static ErrorDescription fromMessage(String message) { return message == null ? null : new ErrorDescription(message); }
  }
}
