package com.fenvovan.hlj.config;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the shipped assets/config.properties once at start; "address" is host[:port] of the server.
 */
public class ConfigRead {
    private static final String CONFIG_FILE = "config.properties";
    private static ConfigRead instance;

    private final Context context;
    private String address = "";

    private ConfigRead(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigRead getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigRead(context);
        }
        return instance;
    }

    public void parsingConfig() {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        address = properties.getProperty("address", "").trim();
    }

    public String getAddress() {
        return address;
    }
}
