package app.welcome;

import androidx.lifecycle.Observer;

import timber.log.Timber;

/**
 * Logs whether the user is logged in via SSO.
 */
public final class SsoLoginObserver implements Observer {

  /**
   * Holds no state, so one shared instance is reused. A null value is logged as 'null'.
   */
  public final static SsoLoginObserver INSTANCE = new SsoLoginObserver();

  @Override
  public final void onChanged(Object value) {
    Boolean loggedViaSso = (Boolean) value;
    Timber.d("is user logged via SSO: '" + loggedViaSso + "'");
  }
}
