// Stand-in for the host platform's VagrantBasedCredentialsHolder: a Vagrant folder and machine name.
package com.intellij.remote;

public class VagrantBasedCredentialsHolder {
  private final String myVagrantFolder;
  private final String myMachineName;

  public VagrantBasedCredentialsHolder(String vagrantFolder, String machineName) {
    myVagrantFolder = vagrantFolder == null ? "" : vagrantFolder;
    myMachineName = machineName == null ? "" : machineName;
  }

  public String getVagrantFolder() { return myVagrantFolder; }
  public String getMachineName() { return myMachineName; }

  @Override
  public String toString() {
    return "vagrant " + myVagrantFolder + (myMachineName.isEmpty() ? "" : " (" + myMachineName + ")");
  }
}
