package com.gallevo.sdk;

import com.gallevo.sdk.i.Logger;
import com.gallevo.sdk.i.VehicleTypeMapper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores driver attributes that may be uploaded.
 *
 * <p>
 * Attributes are kept as String key-value pairs, including up to 4
 * developer-defined custom attributes.
 *
 */
public class GallevoDriverAttributes {
    /** Service level. */
    public enum ServiceLevel {
        LEVEL_DEFAULT(0),
        LEVEL_1(1);

        private final int value;

        ServiceLevel(final int newValue) {
            value = newValue;
        }

        @Override
        public String toString() {
            return Integer.toString(value);
        }
    }

    private HashMap<String, String> attributes = new HashMap<String, String>();
    private int numCustomAttributes = 0;

    /**
     * Construct an empty GallevoDriverAttributes instance.
     */
    public GallevoDriverAttributes() {
    }

    /**
     * Construct a GallevoDriverAttributes instance from a JSONObject.
     *
     * @param driverAttributesJson The JSONObject from which this instance should be initialized.
     * @throws JSONException
     *
     * @hide
     */
    public GallevoDriverAttributes(final JSONObject driverAttributesJson)
            throws JSONException {
        numCustomAttributes = driverAttributesJson.getInt("numCustomAttributes");
        JSONObject attrs = driverAttributesJson.getJSONObject("attributes");
        Iterator<String> keys = attrs.keys();
        while (keys.hasNext()) {
           String key = keys.next();
           attributes.put(key, attrs.getString(key));
        }
    }

    /**
     * Returns the alias of the driver.
     */
    public String getAlias() {
        return attributes.get("Alias");
    }

    /**
     * Returns the defined custom attribute.
     */
    public String getCustomAttribute(final String attrName) {
        return attributes.get(attrName);
    }

    /**
     * Returns the group of the driver.
     */
    public String getGroup() {
        return attributes.get("Group");
    }

    /**
     * Get driver attributes Json string for upload.
     */
    public String getJsonForUpload() {
        try {
            JSONObject attributesJson = new JSONObject();
            for (String attrName : attributes.keySet()) {
                attributesJson.put(attrName, attributes.get(attrName));
            }
            return attributesJson.toString();
        } catch (JSONException e) {
            Logger.log("GallevoDriverAttributes", "getJsonForUpload",
                    "GallevoDriverAttributes.getAttributesJsonString() error: %s", e.getMessage());
            return null;
        }
  }

    /**
     * Returns the service level.
     */
    public ServiceLevel getServiceLevel() {
        String priority = attributes.get("Priority");
        if (priority == null) {
            return ServiceLevel.LEVEL_DEFAULT;
        }
        switch (Integer.valueOf(priority)) {
            case 0: return ServiceLevel.LEVEL_DEFAULT;
            case 1: return ServiceLevel.LEVEL_1;
            default: return ServiceLevel.LEVEL_DEFAULT;
        }
    }

    /**
     * Returns the vehicle type, or null if none.
     */
    public GallevoVehicleType getVehicleType() {
        String vehicleType = attributes.get("VehicleType");
        if (vehicleType == null) {
            return null;
        }
        return VehicleTypeMapper.fromValue(Integer.parseInt(vehicleType));
    }

    @Override
    public int hashCode() {
        return attributes.hashCode() ^ numCustomAttributes;
    }

    /**
     * Set the driver's alias.
     *
     * <p>
     * The alias is truncated to 64 chars.
     *
     * @param alias alias
     */
    public void setAlias(final String alias) {
        attributes.put("Alias", alias.substring(0, Math.min(alias.length(), 64)));
    }

    /**
     * Set a key-value pair which defines one of the driver's custom attributes.
     *
     * <p>
     * Up to 4 custom attributes can be specified. Names are truncated to 64 chars
     * and values to 1024 chars.
     *
     * @param attrName Name of the custom attribute.
     * @param attrValue Value of the custom attribute.
     * @throws IllegalStateException if 4 custom attributes have already been specified.
     */
    public void setCustomAttribute(final String attrName, final String attrValue) {
        if (attributes.containsKey(attrName.substring(0, Math.min(attrName.length(), 64)))) {
            attributes.put(attrName.substring(0, Math.min(attrName.length(), 64)),
                    attrValue.substring(0, Math.min(attrValue.length(), 1024)));
        } else if (numCustomAttributes < 4) {
            attributes.put(attrName.substring(0, Math.min(attrName.length(), 64)),
                    attrValue.substring(0, Math.min(attrValue.length(), 1024)));
            numCustomAttributes += 1;
        } else {
            throw new IllegalStateException("4 Custom attributes already specified. More attributes "
                    + "cannot be specified at this point.");
        }
    }

    /**
     * Set the group of the driver.
     *
     * <p>
     * The group is truncated to 64 chars.
     *
     * @param group group
     */
    public void setGroup(final String group) {
        attributes.put("Group", group.substring(0, Math.min(group.length(), 64)));
    }

    /**
     * Set the driver's service level.
     *
     * <p>
     * If not set, LEVEL_DEFAULT is returned by getServiceLevel.
     *
     * @param serviceLevel service level
     */
    public void setServiceLevel(final ServiceLevel serviceLevel) {
        attributes.put("Priority", serviceLevel.toString());
    }

    /**
     * Set the driver's vehicle type.
     *
     * @param vehicleType vehicle type
     */
    public void setVehicleType(final GallevoVehicleType vehicleType) {
        attributes.put("VehicleType", Integer.toString(VehicleTypeMapper.toValue(vehicleType)));
    }

    /**
     * Encode this driver attributes instance into a JSONObject.
     *
     * @return JSONObject encoding of this driver attributes instance.
     *
     * @hide
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("numCustomAttributes", numCustomAttributes);
            JSONObject attrs = new JSONObject();
            for (String key : attributes.keySet()) {
                attrs.put(key, attributes.get(key));
            }
            json.put("attributes", attrs);
            return json;
        } catch (JSONException e) {
            Logger.log("GallevoDriverAttributes", "toJson",
                    "GallevoDriverAttributes.toJson() error: %s", e.getMessage());
            return null;
        }
    }

    /**
     * Two GallevoDriverAttributes instances are equal if all of their attributes are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GallevoDriverAttributes) {
            GallevoDriverAttributes other = (GallevoDriverAttributes) obj;
            return attributes.equals(other.attributes)
                    && (numCustomAttributes == other.numCustomAttributes);
        }
        return false;
    }
}
