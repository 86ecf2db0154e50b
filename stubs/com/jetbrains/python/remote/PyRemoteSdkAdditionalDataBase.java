// Stand-in for the Python plug-in's SDK data of a remote interpreter: its path, helpers folder, path
// mappings and the connection credentials.
package com.jetbrains.python.remote;

import com.intellij.openapi.project.Project;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.jetbrains.python.sdk.PythonSdkAdditionalData;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class PyRemoteSdkAdditionalDataBase extends PythonSdkAdditionalData implements RemoteSdkAdditionalData<RemoteCredentials> {
  private final String myInterpreterPath;
  private String myHelpersPath;
  private final List<String[]> myPathMappings = new ArrayList<>();
  private final RemoteConnectionCredentialsWrapper myCredentials = new RemoteConnectionCredentialsWrapper();

  protected PyRemoteSdkAdditionalDataBase(String interpreterPath) {
    myInterpreterPath = interpreterPath;
  }

  @Override public String getInterpreterPath() { return myInterpreterPath; }
  public String getHelpersPath() { return myHelpersPath; }
  public void setHelpersPath(String path) { myHelpersPath = path; }
  public List<String[]> getPathMappings() { return myPathMappings; }

  public void addPathMapping(String local, String remote) {
    myPathMappings.add(new String[]{local, remote});
  }

  @Override
  public RemoteConnectionCredentialsWrapper connectionCredentials() {
    return myCredentials;
  }

  public <T> void setCredentials(com.intellij.openapi.util.Key<T> key, T credentials) {
    myCredentials.setCredentials(key, credentials);
  }

  @Override
  public CredentialsType<?> getRemoteConnectionType() {
    return RemoteConnectionTypes.typeOf(myCredentials.getKey());
  }

  /** Hands the SSH credentials these connection credentials lead to to [consumer]; not called when there are none. */
  public abstract void produceRemoteCredentials(Project project, boolean allowSynchronousInteraction, Consumer<RemoteCredentials> consumer);

  public RemoteCredentials getRemoteCredentials(Project project, boolean allowSynchronousInteraction) {
    RemoteCredentials[] result = new RemoteCredentials[1];
    produceRemoteCredentials(project, allowSynchronousInteraction, c -> result[0] = c);
    if (result[0] == null) throw new IllegalStateException("no SSH credentials for " + myCredentials.getCredentials());
    return result[0];
  }
}
