/*
 * Observers get a NetworkState read from the active network's capabilities. onActive sets a fresh
 * reading at once and registers for default-network callbacks. Each callback then posts a new
 * reading, and onInactive unregisters. Without a connectivity service every reading is
 * disconnected.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.LiveData;

/**
 * The device's current connection, kept up to date from the platform's network callbacks while
 * anyone observes it.
 */
public class NetworkStateLiveData extends LiveData<NetworkStateLiveData.NetworkState> {

    public enum Type {
        WIFI,
        MobileData,
        Other
    }

    public static class NetworkState {
        private final boolean connected;
        /**
         * Connected means the network claims internet capability; it is not checked by a request.
         */
        public final Type type;

        NetworkState(boolean connected, Type type) {
            this.connected = connected;
            this.type = type;
        }

        public boolean isConnected() {
            return connected;
        }
    }

    private final ConnectivityManager connectivityManager;
    /**
     * Each callback reads the active network again instead of using the network passed in, which
     * may not be the active one.
     */
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // The platform runs these callbacks off the main thread, so postValue is used rather
            // than setValue.
            postValue(readState());
        }

        @Override
        public void onLost(Network network) {
            postValue(readState());
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            postValue(readState());
        }
    };

    public NetworkStateLiveData(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private NetworkState readState() {
        Network network = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
        NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        // No active network or no capabilities counts as disconnected of type Other.
        if (capabilities == null) {
            return new NetworkState(false, Type.Other);
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports counts as
        // WIFI.
        Type type = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? Type.WIFI
                : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? Type.MobileData : Type.Other;
        return new NetworkState(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET), type);
    }

    @Override
    protected void onActive() {
        // A new observer gets the current state at once rather than waiting for the first
        // callback.
        setValue(readState());
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(callback);
        }
    }

    @Override
    protected void onInactive() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }
}
