package com.jetbrains.ls.requests;

import java.util.Map;

/** Common part of every licence-server request: the time stamp it was made at and extra headers. */
public abstract class AbstractRequest {
  private long stamp;
  private Map additionalHeaders;

  protected AbstractRequest() {
  }

  protected AbstractRequest(long stamp) {
    this.stamp = stamp;
  }

  public long getStamp() { return stamp; }

  public void setStamp(long stamp) { this.stamp = stamp; }

  public Map getAdditionalHeaders() { return additionalHeaders; }

  public void setAdditionalHeaders(Map additionalHeaders) { this.additionalHeaders = additionalHeaders; }
}
