/*
 * Logs a failed scan at debug level through a single shared INSTANCE; a null exception message is
 * logged as an empty string.
 */
package app.welcome;

import com.google.android.gms.tasks.OnFailureListener;

import timber.log.Timber;

public final class ScannerFailureListener implements OnFailureListener {

    public static final ScannerFailureListener INSTANCE = new ScannerFailureListener();

    @Override
    public final void onFailure(final Exception exception) {
        String message = exception.getMessage();
        Timber.d("Failure to load from Google play services " + (message != null ? message : ""));
    }
}
