// Stand-in for the deployment plug-in's server configuration.
package com.jetbrains.plugins.webDeployment.config;

import java.util.concurrent.atomic.AtomicInteger;

public class WebServerConfig {
  private static final AtomicInteger ourIds = new AtomicInteger();
  private final String myId;
  private String myName;
  private String myUrl;
  private boolean myProjectLevel;
  private final FileTransferConfig myFileTransferConfig = new FileTransferConfig();

  public WebServerConfig(String id) {
    myId = id;
  }

  public static String getNextId() {
    return "server-" + ourIds.incrementAndGet();
  }

  public String getId() { return myId; }
  public String getName() { return myName; }
  public void setName(String name) { myName = name; }
  public String getUrl() { return myUrl; }
  public void setUrl(String url) { myUrl = url; }
  public void setIsProjectLevel(boolean projectLevel) { myProjectLevel = projectLevel; }
  public FileTransferConfig getFileTransferConfig() { return myFileTransferConfig; }

  @Override
  public String toString() {
    return myName + " (" + myId + ")";
  }
}
