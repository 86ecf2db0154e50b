package com.jetbrains.config.xml;

/** One entry of a {@link ConfigSection}: name, type, value and description as read from the XML element. */
public final class ConfigItem {
  private final String name;
  private final String type;
  private final String value;
  private final String description;

  public ConfigItem(String name, String type, String value, String description) {
    this.name = name;
    this.type = type;
    this.value = value;
    this.description = description;
  }

  public String getName() { return name; }

  public String getType() { return type; }

  public String getValue() { return value; }

  public String getDescription() { return description; }

  @Override
  public String toString() {
    return name + "=" + value;
  }
}
