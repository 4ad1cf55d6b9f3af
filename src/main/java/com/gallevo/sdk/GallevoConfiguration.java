package com.gallevo.sdk;

import com.gallevo.sdk.i.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GallevoConfiguration class is used to specify the driver id and GallevoDriveDetectionMode
 * to the SDK during initialization.
 * It also allows you to configure custom driver attributes to be associated with the driver id.
 *
 */
public class GallevoConfiguration {
    private String sdkKey;
    private String driverId;
    private GallevoDriveDetectionMode driveDetectionMode;
  private GallevoRegion region = GallevoRegion.US;

    private GallevoDriverAttributes driverAttributes = new GallevoDriverAttributes();

    private boolean implementsMultipleAccidentCallbacks = false;

    private boolean enabledBluetoothDriveStart = false;

    /**
     * Constructor for the configuration object using the AUTO_ON drive detection mode.
     *
     * @param sdkKey   The SDK Key for your application.
     * @param driverId The driver id identifies a driver.
     */
    public GallevoConfiguration(String sdkKey, String driverId) {
        this(sdkKey, driverId, GallevoDriveDetectionMode.AUTO_ON);
    }

    /**
     * Constructor for the configuration object.
     *
     * @param sdkKey             The SDK Key for your application.
     * @param driverId           The driver id identifies a driver.
     *                           '(sdkKey, driverId)' identifies a unique driver.
     * @param driveDetectionMode The drive detection mode the SDK should use.
     */
    public GallevoConfiguration(String sdkKey, String driverId, GallevoDriveDetectionMode
            driveDetectionMode) {
        if (sdkKey == null) {
            throw new NullPointerException("sdkKey  must not be null");
        }

        if (driverId == null) {
            throw new NullPointerException("driverId  must not be null");
        }

        if (driveDetectionMode == null) {
            throw new NullPointerException("driveDetectionMode  must not be null");
        }

        this.sdkKey = sdkKey;
        this.driverId = driverId;
        this.driveDetectionMode = driveDetectionMode;
    }

    public GallevoConfiguration(String sdkKey, String driverId, GallevoDriveDetectionMode
                                    driveDetectionMode, GallevoRegion region) {
      if (sdkKey == null) {
        throw new NullPointerException("sdkKey  must not be null");
      }

      if (driverId == null) {
        throw new NullPointerException("driverId  must not be null");
      }

      if (driveDetectionMode == null) {
        throw new NullPointerException("driveDetectionMode must not be null");
      }

      if (region == null) {
        throw new NullPointerException("region must not be null");
      }

      this.sdkKey = sdkKey;
      this.driverId = driverId;
      this.driveDetectionMode = driveDetectionMode;
      this.region = region;
    }

    public GallevoConfiguration (final JSONObject configJson) throws JSONException {
        sdkKey = configJson.getString("sdkKey");
        driverId = configJson.getString("driverId");
        driveDetectionMode = GallevoDriveDetectionMode.valueOf(configJson.getString(
                "driveDetectionMode"));
        driverAttributes = new GallevoDriverAttributes(
                configJson.getJSONObject("driverAttributes"));
        if (configJson.has("region")) {
          region = GallevoRegion.findByValue(configJson.getInt("region"));
        }

        if (configJson.has("implementsMultipleAccidentCallbacks")) {
            implementsMultipleAccidentCallbacks = configJson
                    .getBoolean("implementsMultipleAccidentCallbacks");
        }

        if (configJson.has("enabledBluetoothDriveStart")) {
            enabledBluetoothDriveStart = configJson
                    .getBoolean("enabledBluetoothDriveStart");
        }
    }

    /**
     * The SDK key for your application.
     * <p>
     * The sdkKey and driverId identify a driver that the SDK is initializing.
     */
    public String getSdkKey() {
        return sdkKey;
    }

    /**
     * The driver id identifies a driver.
     * "(sdkKey, driverId)" uniquely identifies a driver.
     */
    public String getDriverId() {
        return driverId;
    }

    /**
     * Automatic drive detection configuration.
     */
    public GallevoDriveDetectionMode getGallevoDriveDetectionMode() {
        return driveDetectionMode;
    }

    public GallevoRegion getRegion() {
        return region;
    }

    /**
     * Get GallevoDriverAttributes data structure which specifies additional information about a driver,
     * such as their name, group and vehicle info.
     */
    public GallevoDriverAttributes getDriverAttributes() {
        return driverAttributes;
    }

    /**
     * Set GallevoDriverAttributes data structure which specifies additional information about a driver,
     * such as their name, group and vehicle info.
     *
     * <p>
     * A null value is replaced by an empty GallevoDriverAttributes instance.
     */
    public void setDriverAttributes(GallevoDriverAttributes driverAttributes) {
        this.driverAttributes = (driverAttributes != null) ? driverAttributes
                : new GallevoDriverAttributes();
    }

    /**
     * Returns if the GallevoBroadcastReceiver used implements the onAccident, onPotentialAccident callbacks.
     */
    public boolean getImplementsMultipleAccidentCallbacks() {
        return implementsMultipleAccidentCallbacks;
    }

    /**
     * Declare the implementation of the multiple accident callbacks.
     */
    public void setImplementsMultipleAccidentCallbacks(boolean implementsMultipleAccidentCallbacks) {
        this.implementsMultipleAccidentCallbacks = implementsMultipleAccidentCallbacks;
    }

    /**
     * Returns if Bluetooth should be used as a trigger to start trips.
     */
    public boolean getEnabledBluetoothDriveStart() {
        return enabledBluetoothDriveStart;
    }

    /**
     * Declare that Bluetooth should be used as a trigger to start trips.
     */
    public void setEnabledBluetoothDriveStart(boolean enabledBluetoothDriveStart) {
        this.enabledBluetoothDriveStart = enabledBluetoothDriveStart;
    }

    /**
     * Set the SDK region.
     */
    public void setRegion(GallevoRegion region) {
      this.region = region;
    }

    /**
     * Change the automatic drive detection configuration.
     */
    public void setDriveDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
        this.driveDetectionMode = driveDetectionMode;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sdkKey", sdkKey);
            json.put("driverId", driverId);
            json.put("driveDetectionMode", driveDetectionMode.name());
            json.put("driverAttributes", driverAttributes.toJson());
            json.put("region", region.getValue());
            json.put("implementsMultipleAccidentCallbacks", implementsMultipleAccidentCallbacks);
            json.put("enabledBluetoothDriveStart", enabledBluetoothDriveStart);
        } catch (JSONException e) {
            Logger.log("GallevoConfiguration", "toJson",
                    "GallevoConfiguration.toJson() error: %s", e.getMessage());
            return null;
        }
        return json;
    }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || this.getClass() != obj.getClass()) {
      return false;
    }

    GallevoConfiguration other = (GallevoConfiguration) obj;

    if (this.implementsMultipleAccidentCallbacks != other.implementsMultipleAccidentCallbacks) {
      return false;
    }
    if (this.enabledBluetoothDriveStart != other.enabledBluetoothDriveStart) {
      return false;
    }

    if (this.sdkKey != null ? !this.sdkKey.equals(other.sdkKey) : other.sdkKey != null) {
      return false;
    }

    if (this.driverId != null ? !this.driverId.equals(other.driverId) : other.driverId != null) {
      return false;
    }

    if (this.region != other.region) {
      return false;
    }

    if (this.driverAttributes != null ?
        !this.driverAttributes.equals(other.driverAttributes) :
        other.driverAttributes != null) {
      return false;
    }

    if (this.driveDetectionMode != other.driveDetectionMode) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = sdkKey != null ? sdkKey.hashCode() : 0;
    result = 31 * result + (driverId != null ? driverId.hashCode() : 0);
    result = 31 * result + (region != null ? region.hashCode() : 0);
    result = 31 * result + (driverAttributes != null ? driverAttributes.hashCode() : 0);
    result = 31 * result + (driveDetectionMode != null ? driveDetectionMode.hashCode() : 0);
    result = 31 * result + (implementsMultipleAccidentCallbacks ? 1 : 0);
    result = 31 * result + (enabledBluetoothDriveStart ? 1 : 0);
    return result;
  }
}
