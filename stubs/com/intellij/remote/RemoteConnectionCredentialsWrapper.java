// Stand-in for the host platform's RemoteConnectionCredentialsWrapper: the one set of credentials an
// SDK has, kept under its type's key; switchType runs the case for that type.
package com.intellij.remote;

import com.intellij.openapi.util.Key;
import com.intellij.remote.ext.CredentialsCase;

public class RemoteConnectionCredentialsWrapper {
  private Key<?> myKey;
  private Object myCredentials;

  public <T> void setCredentials(Key<T> key, T credentials) {
    myKey = key;
    myCredentials = credentials;
  }

  public Object getCredentials() {
    return myCredentials;
  }

  public Key<?> getKey() {
    return myKey;
  }

  @SuppressWarnings("unchecked")
  public void switchType(CredentialsCase<?>... cases) {
    for (CredentialsCase<?> c : cases) {
      if (c.getType().getCredentialsKey() == myKey) {
        ((CredentialsCase<Object>)c).process(myCredentials);
        return;
      }
    }
  }
}
