package com.jetbrains.ls.responses;

/** Result code of a licence-server response. */
public enum ResponseCode {
  OK,
  ERROR
}
