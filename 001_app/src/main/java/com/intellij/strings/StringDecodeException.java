/*
 * A checked exception that adds nothing to Exception beyond the default constructor.
 */
package com.intellij.strings;

public class StringDecodeException extends Exception {
}
