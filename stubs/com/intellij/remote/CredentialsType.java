// Stand-in for the host platform's CredentialsType: a kind of connection credentials, stored under its key.
package com.intellij.remote;

import com.intellij.openapi.util.Key;

public abstract class CredentialsType<T> {
  private final String myName;
  private final Key<T> myCredentialsKey;

  protected CredentialsType(String name, String prefix) {
    myName = name;
    myCredentialsKey = Key.create(prefix + "_CREDENTIALS");
  }

  public String getName() {
    return myName;
  }

  public Key<T> getCredentialsKey() {
    return myCredentialsKey;
  }

  /** New, empty credentials of this type. */
  public T createCredentials() {
    throw new UnsupportedOperationException(myName + " credentials are not made from a form here");
  }

  @Override
  public String toString() {
    return myName;
  }
}
