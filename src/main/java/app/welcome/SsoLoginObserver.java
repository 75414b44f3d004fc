package app.welcome;

import h.r.b0;

import t.a.a.d_4;

/**
 * Logs whether the user is logged in via SSO.
 */
public final class SsoLoginObserver implements b0 {

  /**
   * Holds no state, so one shared instance is reused. A null value is logged as 'null'.
   */
  public final static SsoLoginObserver INSTANCE = new SsoLoginObserver();

  @Override
  public final void a(Object it) {
    Boolean loggedViaSso = (Boolean) it;
    d_4.h("is user logged via SSO: '" + loggedViaSso + "'", new Object[0]);
  }
}
