/*
 * Reads the last Wi-Fi scan through the system WifiManager. isWifiAvailable answers whether Wi-Fi
 * is enabled and the scan found at least one access point. collectWifiInfo turns each scan result
 * into a JSON object. Both treat a SecurityException, raised when the app lacks the needed
 * permission, as no data instead of letting it escape.
 */
package cn.jpush.android.cellinfo;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class WifiHelper {

    private final WifiManager wifiManager;

    WifiHelper(Context context) {
        // Uses the application context, so the helper holds no shorter-lived context;
        // getSystemService may return null, which isWifiAvailable checks.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    WifiManager getWifiManager() {
        return wifiManager;
    }

    // Wi-Fi is on and the last scan saw access points
    boolean isWifiAvailable() {
        try {
            if (wifiManager == null || !wifiManager.isWifiEnabled()) {
                return false;
            }
            List<ScanResult> results = wifiManager.getScanResults();
            return results != null && !results.isEmpty();
        } catch (SecurityException e) {
            return false;
        }
    }

    // the access points of the last scan: ssid, bssid, level
    JSONArray collectWifiInfo() {
        JSONArray array = new JSONArray();
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            if (results == null) {
                return array;
            }
            for (ScanResult result : results) {
                JSONObject json = new JSONObject();
                json.put("ssid", result.SSID);
                json.put("bssid", result.BSSID);
                json.put("level", result.level);
                array.put(json);
            }
        } catch (SecurityException e) {
        } catch (JSONException e) {
        }
        return array;
    }
}
