package com.yq.hlj.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's IP address, which the server puts in pay orders. */
public class IPAddressUtil {
    private static IPAddressUtil instance;

    public static synchronized IPAddressUtil getInstance(Context context) {
        if (instance == null) {
            instance = new IPAddressUtil();
        }
        return instance;
    }

    /** The first IPv4 address of a network interface that is not the loopback, else "127.0.0.1". */
    public String IPAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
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
