package com.intellij.ide.browse.remote;

/** Base of the views that show tips or a survey for a licensing session. */
import com.intellij.ide.browse.Session;
import com.intellij.ide.consent.RequestContext;
import com.intellij.ide.dialogs.ApplicationContext;

public abstract class AbstractTipsLoader {
  protected final Session session;
  protected final ApplicationContext appContext;
  protected final RequestContext requestContext;
  protected final ViewState viewState;

  protected AbstractTipsLoader(Session session, ApplicationContext appContext, RequestContext requestContext, ViewState viewState,
                               int keyHigh, int keyMid, char keyLow) {
    this.session = session;
    this.appContext = appContext;
    this.requestContext = requestContext;
    this.viewState = viewState;
  }
}
