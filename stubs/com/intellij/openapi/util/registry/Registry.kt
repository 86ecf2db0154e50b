// Stand-in for the host platform's Registry: keys declared by the plug-ins' descriptors
// (<registryKey key=".." defaultValue=".."/>), overridden by a system property of the same name; listeners of a key
// are told when its value is set, until their disposable is disposed.
package com.intellij.openapi.util.registry

import java.util.concurrent.ConcurrentHashMap

class RegistryValue internal constructor(val key: String) {
  fun asString(): String = System.getProperty(key) ?: Registry.defaults[key] ?: throw MissingResourceException(key)
  fun asBoolean(): Boolean = asString().toBoolean()
  fun asInteger(): Int = asString().toInt()
  /** The value as a color ("r,g,b" or hex "rrggbb"), or the default when the key is unset or not a color. */
  fun asColor(defaultValue: java.awt.Color?): java.awt.Color? {
    val text = System.getProperty(key) ?: Registry.defaults[key] ?: return defaultValue
    val parts = text.split(',').map { it.trim().toIntOrNull() }
    if (parts.size == 3 && parts.all { it != null }) return java.awt.Color(parts[0]!!, parts[1]!!, parts[2]!!)
    return text.removePrefix("#").toIntOrNull(16)?.let { java.awt.Color(it) } ?: defaultValue
  }

  fun setValue(value: String) {
    System.setProperty(key, value)
    Registry.listeners[key]?.forEach { it.afterValueChanged(this) }
  }

  fun addListener(listener: RegistryValueListener, parentDisposable: com.intellij.openapi.Disposable) {
    val listeners = Registry.listeners.computeIfAbsent(key) { java.util.concurrent.CopyOnWriteArrayList() }
    listeners += listener
    com.intellij.openapi.util.Disposer.register(parentDisposable) { listeners -= listener }
  }

  class MissingResourceException(key: String) : RuntimeException("Registry key $key is not declared")
}

object Registry {
  internal val defaults = ConcurrentHashMap<String, String>()
  internal val listeners = ConcurrentHashMap<String, MutableList<RegistryValueListener>>()

  @JvmStatic
  fun get(key: String): RegistryValue = RegistryValue(key)

  @JvmStatic
  fun `is`(key: String): Boolean = get(key).asBoolean()

  /** The key's value, or the given default when no descriptor declares the key. */
  @JvmStatic
  fun `is`(key: String, defaultValue: Boolean): Boolean =
    if (System.getProperty(key) == null && !defaults.containsKey(key)) defaultValue else get(key).asBoolean()

  /** The key's integer value kept within [minValue, maxValue], or the default when unset. */
  @JvmStatic
  fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    (System.getProperty(key) ?: defaults[key])?.toIntOrNull()?.coerceIn(minValue, maxValue) ?: defaultValue

  /** The key's integer value; 0 when unset. */
  @JvmStatic
  fun intValue(key: String): Int = (System.getProperty(key) ?: defaults[key])?.toIntOrNull() ?: 0

  /** Called by the host for each key a descriptor declares. */
  @JvmStatic
  fun declare(key: String, defaultValue: String) {
    defaults[key] = defaultValue
  }

  /** The key's text value ("" when no descriptor declares the key and no property sets it). */
  @JvmStatic
  fun stringValue(key: String): String = System.getProperty(key) ?: defaults[key] ?: ""
}
