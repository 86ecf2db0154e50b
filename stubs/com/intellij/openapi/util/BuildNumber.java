// Stand-in for the host platform's BuildNumber: a product code and build components such as "XX-243.1234".
package com.intellij.openapi.util;

public final class BuildNumber implements Comparable<BuildNumber> {
  private final String text;

  private BuildNumber(String text) {
    this.text = text;
  }

  public static BuildNumber fromString(String text) {
    return text == null || text.isBlank() ? null : new BuildNumber(text.trim());
  }

  /** The build this client runs, from the System property `client.build` (default "XX-1.0"). */
  public static BuildNumber currentVersion() {
    return new BuildNumber(System.getProperty("client.build", "XX-1.0"));
  }

  public String asStringWithoutProductCode() {
    int dash = text.indexOf('-');
    return dash < 0 ? text : text.substring(dash + 1);
  }

  @Override
  public int compareTo(BuildNumber o) {
    return asStringWithoutProductCode().compareTo(o.asStringWithoutProductCode());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BuildNumber && ((BuildNumber)o).asStringWithoutProductCode().equals(asStringWithoutProductCode());
  }

  @Override
  public int hashCode() {
    return asStringWithoutProductCode().hashCode();
  }

  @Override
  public String toString() {
    return text;
  }
}
