// Stand-in for the host's plug-in descriptor.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();

  default boolean isEnabled() {
    return true;
  }

  default String getProductCode() {
    return null;
  }
}
