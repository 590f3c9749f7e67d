/*
 * Location message content holding latitude, longitude, a map scale and a text label, tagged
 * location. The values are stored exactly as given, with no range checks.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class LocationContent extends MessageContent {

    private double latitude;
    private double longitude;
    private int scale;
    private String label;

    public LocationContent(double latitude, double longitude, int scale, String label) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.scale = scale;
        this.label = label;
        contentType = ContentType.location;
    }
}
