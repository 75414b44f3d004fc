/*
 * Maps a store record parsed from JSON onto the StoreInfo interface, so the store picker can show
 * it. Most getters fill gaps with fixed defaults: missing coordinates become 0.0 and a missing
 * name becomes an empty string. Phone, parking, services and address getters return fixed empty
 * values instead of reading the data.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import app.storemap.picker.CoordinatePair
import app.storemap.picker.StoreAddress
import app.storemap.picker.StoreInfo
import com.google.gson.annotations.SerializedName

@Keep
data class SingleStoreModel(
    @field:SerializedName(value = "city")
    val city: String?,
    @field:SerializedName(value = "name")
    val name: String?,
    @field:SerializedName(value = "shopManagerName")
    val shopManagerName: String?,
    @field:SerializedName(value = "shopnumber")
    val shopnumber: String?,
    @field:SerializedName(value = "streetAndNumber")
    val streetAndNumber: String?,
    @field:SerializedName(value = "telephone")
    val telephone: String?,
    @field:SerializedName(value = "zipcode")
    val zipcode: String?,
    @field:SerializedName(value = "latitude")
    val latitude: Double?,
    @field:SerializedName(value = "longitude")
    val longitude: Double?
) : StoreInfo {

    /**
     * Starts null and holds whatever list was last passed to updateStoreHours.
     */
    private var updatableHours: List<*>? = null

    /**
     * Declared outside the constructor, so it is left out of the data class equals, hashCode and
     * copy, though Gson still fills it from the services key.
     */
    @field:SerializedName(value = "services")
    var allServices: Array<String>? = null

    /**
     * Joins city and name with an underscore, so Utrecht and Centrum give Utrecht_Centrum, and a
     * null part shows up as the text null.
     */
    override fun getExternalId(): String = "${city}_$name"

    override fun getStoreNumber(): String? = shopnumber

    override fun getStoreAddressValue(): StoreAddress? = null

    /**
     * A missing coordinate reads as 0.0, so the result is never null despite the nullable return
     * type.
     */
    override fun getLocationLat(): Double? = latitude ?: 0.0
    override fun getLocationLon(): Double? = longitude ?: 0.0

    override fun getNameValue(): String? = name ?: ""

    override fun getPhoneNumberValue(): String? = ""

    override fun getParkingValue(): List<String> {
        return arrayListOf()
    }

    override fun getOpenHoursValue(): List<*> {
        TODO("where is this called?")
    }

    override fun updateStoreHours(openingHours: List<*>) {
        updatableHours = openingHours
    }

    override fun getServicesValue(): List<String> {
        return arrayListOf()
    }

    /**
     * Uses the same 0.0 fallback as getLocationLat and getLocationLon, so both views of the
     * position agree.
     */
    override fun getLocationValue() = CoordinatePair(latitude ?: 0.0, longitude ?: 0.0)

    override fun hasSelfscan(): Boolean? = false
}
