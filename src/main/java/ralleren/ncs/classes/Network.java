package ralleren.ncs.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Watches the device's connectivity and tells its listener whether Wi-Fi and mobile data are up
 * after each change; also gives the device's own IP address.
 */
public class Network {

    public interface NetWorkChangeListener {
        void handleNetworkChangeEvent(boolean wifiConnect, boolean mobileConnect);
    }

    private final ConnectivityManager connectivityManager;
    private final NetWorkChangeListener listener;

    public Network(Context context, NetWorkChangeListener listener) {
        this.listener = listener;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(android.net.Network network) {
                    notifyListener();
                }

                @Override
                public void onLost(android.net.Network network) {
                    notifyListener();
                }
            });
        } catch (Exception e) {
            Log.e("Network", "Could not watch connectivity: " + e.getMessage());
        }
    }

    private void notifyListener() {
        boolean wifi = false, mobile = false;
        for (android.net.Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
            if (caps == null) continue;
            wifi |= caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            mobile |= caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        listener.handleNetworkChangeEvent(wifi, mobile);
    }

    /**
     * The first non-loopback address of the device, IPv6 or IPv4 as asked, or "" when there is
     * none.
     */
    public String getLocalIP(boolean ipv6) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    if (ipv6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Network", "getLocalIP: " + e.getMessage());
        }
        return "";
    }
}
