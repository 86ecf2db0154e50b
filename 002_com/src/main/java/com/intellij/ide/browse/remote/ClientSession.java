package com.intellij.ide.browse.remote;

/** The survey's tie to the licensing session of the running application. */
import com.intellij.ide.browse.Session;
import com.intellij.ide.consent.RequestContext;
import com.intellij.ide.dialogs.ApplicationContext;

public final class ClientSession {
  private final RequestContext requestContext;
  private final ApplicationContext appContext;
  private final Session session;

  public ClientSession(RequestContext requestContext, int keyHigh, ApplicationContext appContext, int keyMid, char keyLow, Session session) {
    this.requestContext = requestContext;
    this.appContext = appContext;
    this.session = session;
  }
}
