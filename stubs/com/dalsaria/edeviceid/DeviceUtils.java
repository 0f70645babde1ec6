/** Replacement for the maker's device-id library (not served): device ids and MAC addresses from Build, Settings.Secure and the network interfaces. */
package com.dalsaria.edeviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class DeviceUtils {
    private static final String PREFS = "edeviceid";
    private static final String KEY_UUID = "uuid";

    private DeviceUtils() {
    }

    /**
     * MD5 of the Android id, serial, CPU serial and both MAC addresses: the same on every call on one
     * device.
     */
    public static String getDeviceIdByHardware(Context context) {
        @SuppressLint("HardwareIds")
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + getDeviceSerial() + "|" + getCpuSerial() + "|" + getEthMac() + "|" + getWlanMac();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder id = new StringBuilder();
            for (byte b : digest) {
                id.append(String.format("%02x", b & 0xff));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A random id made on the first call and kept in the app's preferences.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /**
     * The Serial line of /proc/cpuinfo; empty when there is none.
     */
    public static String getCpuSerial() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Serial")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            // No readable cpuinfo: no serial.
        }
        return "";
    }

    public static String getEthMac() {
        return getMac("eth0");
    }

    public static String getWlanMac() {
        return getMac("wlan0");
    }

    /**
     * The MAC Wi-Fi reports (Android 6 and later report 02:00:00:00:00:00); empty without Wi-Fi.
     */
    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * The interface's hardware address as aa:bb:cc:dd:ee:ff; empty when it has none.
     */
    private static String getMac(String interfaceName) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                mac.append(String.format("%02x", b & 0xff));
            }
            return mac.toString();
        } catch (SocketException e) {
            return "";
        }
    }
}
