package com.yq.hlj.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's IPv4 address, sent with payment requests.
 */
public class IPAddressUtil {

    private static IPAddressUtil instance;

    public static synchronized IPAddressUtil getInstance(Context context) {
        if (instance == null) {
            instance = new IPAddressUtil();
        }
        return instance;
    }

    /** The first IPv4 address of an interface that is up and not loopback; "127.0.0.1" when there is none. */
    public String IPAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!face.isUp() || face.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
