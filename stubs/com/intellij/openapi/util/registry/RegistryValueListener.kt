// Stand-in for the host platform's RegistryValueListener: told after a registry value was set.
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}
