package com.intellij.ide.session;

/** A JSON document that does not have the expected shape. */
public class JsonSyntaxException extends java.io.IOException {
  public JsonSyntaxException(String message) {
    super(message);
  }
}
