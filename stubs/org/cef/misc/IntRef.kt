// Stand-in for the embedded browser's int out-parameter.
package org.cef.misc

class IntRef(private var value: Int = 0) {
  fun get(): Int = value
  fun set(newValue: Int) { value = newValue }
}
