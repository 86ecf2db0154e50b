package com.jetbrains.ls.responses;

/** Common part of every licence-server response: its code and message. */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public ResponseCode getResponseCode() { return responseCode; }

  public void setResponseCode(ResponseCode responseCode) { this.responseCode = responseCode; }

  public String getMessage() { return message; }

  public void setMessage(String message) { this.message = message; }
}
