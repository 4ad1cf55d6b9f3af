package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoDriverAttributes

import org.json.JSONObject

/**
 * [MeltaroDriverAttributes] holds the attributes of a driver.
 */
class MeltaroDriverAttributes(
    var name: String,
    var email: String? = null,
    var phoneNumber: String? = null,
) {
    private var internalDriverAttributes: GallevoDriverAttributes = GallevoDriverAttributes()

    init {
        internalDriverAttributes.alias = name
    }

    internal fun returnInternalObject(): GallevoDriverAttributes {
        return internalDriverAttributes
    }

    /**
     * Vehicle type associated with this driver.
     */
    var vehicleType: MeltaroVehicleType
        get() = MeltaroVehicleType.fromInternalObject(internalDriverAttributes.vehicleType)!!
        set(value) {
            internalDriverAttributes.vehicleType = value.toInternalObject()
        }

    /**
     * Set custom string attribute for the driver.
     *
     * @param key string key for the attribute value
     * @param value string attribute value for the key
     */
    fun setCustomAttribute(key: String, value: String) {
        internalDriverAttributes.setCustomAttribute(key, value)
    }

    /**
     * Get custom string attribute.
     *
     * @param key string key for the attribute value
     * @return string custom attribute value for the key
     */
    fun getCustomAttribute(key: String): String {
        return internalDriverAttributes.getCustomAttribute(key)
    }

    /**
     * Get json string representation of driver attributes to be uploaded.
     *
     * @return json string representation of driver attributes
     */
    fun getJsonForUpload() : String {
        val json = JSONObject(internalDriverAttributes.getJsonForUpload())
        json.remove("Alias")
        json.put("name", name)
        json.put("email", email)
        json.put("phoneNumber", phoneNumber)
        return json.toString()
    }

    /**
     * Get json representation of driver attributes.
     *
     * @return json json representation of driver attributes
     */
    fun toJson() : JSONObject {
        val json = internalDriverAttributes.toJson()
        json.optJSONObject("attributes")?.remove("Alias")
        json.put("name", name)
        json.put("email", email)
        json.put("phoneNumber", phoneNumber)
        return json
    }

    /**
     * Compare another Meltaro driver attributes object.
     *
     * @param other another MeltaroDriverAttributes object
     * @return true if two attributes objects match otherwise false
     */
    fun equals(other: MeltaroDriverAttributes): Boolean {
        return internalDriverAttributes.equals(other.returnInternalObject())
    }

    companion object Convertor {
        internal fun fromInternalObject(gallevoDriverAttributes: GallevoDriverAttributes): MeltaroDriverAttributes {
            val driverAttributes = MeltaroDriverAttributes(gallevoDriverAttributes.alias)
            driverAttributes.internalDriverAttributes = gallevoDriverAttributes
            return driverAttributes
        }
    }
}
