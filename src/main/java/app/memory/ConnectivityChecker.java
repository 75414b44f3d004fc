package app.memory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's connectivity checker: one instance, made in VomarApplication. The screens add their
 * listener on start (VomarInternetConnectionLifecycle); the first one registers the receiver for
 * the system's connectivity broadcast, and every change is passed to the listeners. The state is
 * the one ConnectivityManager reports.
 */
public class ConnectivityChecker {
    public static volatile ConnectivityChecker instance;
    public static final Object lock = new Object();

    public final List<WeakReference<ConnectivityListener>> listeners = new ArrayList<>();
    public final WeakReference<Context> contextReference;
    public NetworkChangeReceiver receiver;
    public boolean receiverRegistered;
    public boolean internetConnected;

    public ConnectivityChecker(Context context) {
        this.contextReference = new WeakReference<>(context.getApplicationContext());
    }

    public static ConnectivityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ConnectivityChecker is made in VomarApplication.onCreate");
        }
        return instance;
    }

    /** Tells every listener still alive whether the internet is available. */
    public void publish(boolean connected) {
        for (WeakReference<ConnectivityListener> reference : new ArrayList<>(listeners)) {
            ConnectivityListener listener = reference == null ? null : reference.get();
            if (listener != null) {
                listener.onConnectivityChanged(connected);
            }
        }
    }

    /** Stops listening to the connectivity broadcast. */
    public void clear() {
        Context context = contextReference.get();
        if (receiver != null && receiverRegistered && context != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = null;
        receiverRegistered = false;
    }

    void onNetworkChange(boolean connected) {
        internetConnected = connected;
        publish(connected);
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    /** Reads the active network from ConnectivityManager on each connectivity broadcast. */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        public WeakReference<ConnectivityChecker> checker;

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            ConnectivityChecker connectivityChecker = checker == null ? null : checker.get();
            if (connectivityChecker != null) {
                connectivityChecker.onNetworkChange(network != null && network.isConnected());
            }
        }
    }
}
