/*
 * Tracks the device location through the Android LocationManager and keeps the latest fix as
 * public latitude and longitude fields, a formatted string and a timestamp. hasProvider reports
 * whether any of three providers is enabled. requestUpdates picks the best enabled provider, seeds
 * the state from its last known location and registers the listener. The listener passes each fix
 * to updateLocation, clears the string and unregisters when the provider is disabled, and requests
 * updates again when it is enabled. getLocationString and getLastUpdateTime return null and 0
 * until a first fix arrives.
 */
package cn.jpush.android.cellinfo;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.jpush.android.util.Logger;

public final class GpsLocator
{
  private Context context;
  private LocationManager locationManager;
  public double latitude;
  public double longitude;
  private Location lastLocation;
  private String locationString;
  private long lastUpdateTime;
  private static final String[] STRINGS;

  public GpsLocator(Context context)
  {
    this.context = context;
    // The service name comes from the decoded string table, so the static initializer has run by
    // this point; a null manager makes hasProvider report false.
    this.locationManager = ((LocationManager)this.context.getSystemService(STRINGS[4]));
  }

  /**
   * Returns true as soon as one of three providers named in the string table is enabled; a null
   * manager, or a SecurityException or IllegalArgumentException from the query, counts as no
   * provider.
   */
  public final boolean hasProvider() {
    try {
      if (this.locationManager == null) {
        return false;
      }
      if (this.locationManager.isProviderEnabled(STRINGS[3])) {
        return true;
      }
      if (this.locationManager.isProviderEnabled(STRINGS[2])) {
        return true;
      }
      if (this.locationManager.isProviderEnabled(STRINGS[1])) {
        return true;
      }

    }
    catch (SecurityException e)
    {
      Logger.warn();
    }
    catch (IllegalArgumentException e)
    {
      Logger.warn();
    }
    return false;
  }

  public final void requestUpdates()
  {
    try {
      Criteria criteria = new Criteria();
      criteria.setAccuracy(1);

      criteria.setAltitudeRequired(false);

      criteria.setBearingRequired(false);

      criteria.setCostAllowed(true);

      criteria.setPowerRequirement(1);

      String provider;
      // With true, getBestProvider considers only enabled providers; null means none matches, and
      // nothing is registered.
      if ((provider = this.locationManager.getBestProvider(criteria, true)) != null) {
        // Seeding from the last known location lets callers read a value before the first listener
        // callback.
        this.lastLocation = this.locationManager.getLastKnownLocation(provider);
        if (this.lastLocation != null) {
          updateLocation(this.lastLocation);
        }
        // Updates arrive at most every 2000 ms and only after a move of at least 10 metres.
        this.locationManager.requestLocationUpdates(provider, 2000L, 10.0F, this.locationListener);
      } else {
        return;
      }
    }
    catch (SecurityException e)
    {
      Logger.warn();
    }
    catch (Exception e)
    {
      Logger.warn();
    }
  }

  private final LocationListener locationListener = new LocationListener()
  {
    public final void onLocationChanged(Location location)
    {
      GpsLocator.this.updateLocation(location);
    }

    public final void onProviderDisabled(String provider)
    {
      // Passing null empties locationString so a disabled provider reports no position, while
      // latitude, longitude and lastUpdateTime keep their old values.
      GpsLocator.this.updateLocation(null);
      GpsLocator.this.stopUpdates();
    }

    public final void onProviderEnabled(String provider)
    {
      GpsLocator.this.requestUpdates();
    }

    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
  };

  /**
   * A null location, or an exception while formatting, leaves locationString empty; in the
   * exception case latitude, longitude and lastUpdateTime may already hold the new values.
   */
  private void updateLocation(Location loc)
  {
    if (loc != null)
      try {
        this.latitude = loc.getLatitude();
        this.longitude = loc.getLongitude();

        this.lastUpdateTime = System.currentTimeMillis();
        // The format receives five values in order: latitude, longitude, altitude, bearing,
        // accuracy.
        this.locationString = String.format(STRINGS[0], new Object[] { Double.valueOf(this.latitude), Double.valueOf(this.longitude), Double.valueOf(loc.getAltitude()), Float.valueOf(loc.getBearing()), Float.valueOf(loc.getAccuracy()) });
        return;
      }
      catch (Exception e)
      {
        e.getMessage();
        Logger.error();
      }
    this.locationString = "";
  }

  public final void stopUpdates()
  {
    try {
      if (this.locationListener != null) {
        this.locationManager.removeUpdates(this.locationListener);
      }
      else
        Logger.warn();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final String getLocationString()
  {
    return this.locationString;
  }

  public final long getLastUpdateTime() {
    return this.lastUpdateTime;
  }

  static
  {
    String[] encoded = { "", "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      int pos = 0;
      // each character is XORed with a key that repeats every five positions
      while (pos < chars.length) {
        int key;
        switch (pos % 5) {
          case 0:
            key = 56;
            break;
          case 1:
            key = 95;
            break;
          case 2:
            key = 66;
            break;
          case 3:
            key = 121;
            break;
          default:
            key = 121;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ key);
        pos++;
      }
      // Each entry is interned, and STRINGS is assigned only after every entry has been decoded.
      decoded[index] = new String(chars).intern();
    }
    STRINGS = decoded;
  }
}
