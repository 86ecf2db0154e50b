// Stand-in for the host platform's RemoteSdkAdditionalData: SDK data of an interpreter reached through credentials.
package com.intellij.remote;

import com.intellij.openapi.projectRoots.SdkAdditionalData;

public interface RemoteSdkAdditionalData<T> extends SdkAdditionalData {
  CredentialsType<?> getRemoteConnectionType();

  RemoteConnectionCredentialsWrapper connectionCredentials();

  String getInterpreterPath();
}
