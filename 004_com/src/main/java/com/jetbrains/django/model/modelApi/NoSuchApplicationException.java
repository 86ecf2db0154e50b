package com.jetbrains.django.model.modelApi;

/** No Django application of a name resolves in the project. */
public class NoSuchApplicationException extends Exception {
  public NoSuchApplicationException(String message) { super(message); }
}
