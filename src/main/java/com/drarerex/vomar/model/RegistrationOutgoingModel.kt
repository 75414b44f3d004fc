/*
 * Carries a registration request that Gson writes out as a JSON body, with each property sent
 * under the key named in its SerializedName annotation, and Keep stops the build's shrinker from
 * stripping fields that Gson reaches only by reflection.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null, so a caller must supply all fourteen values, and optInNewsLetters is
 * the only one written as a JSON boolean.
 */
@Keep
data class RegistrationOutgoingModel(
    @field:SerializedName(value = "birthday")
    val birthday: String,
    @field:SerializedName(value = "firstName")
    val firstName: String,
    @field:SerializedName(value = "gender")
    val gender: String,
    @field:SerializedName(value = "houseNumber")
    val houseNumber: String,
    @field:SerializedName(value = "houseNumberSuffix")
    val houseNumberSuffix: String,
    @field:SerializedName(value = "kikCard")
    val kikCard: String,
    @field:SerializedName(value = "lastName")
    val lastName: String,
    @field:SerializedName(value = "middleName")
    val middleName: String,
    @field:SerializedName(value = "optInNewsLetters")
    val optInNewsLetters: Boolean,
    @field:SerializedName(value = "phoneNumber")
    val phoneNumber: String,
    @field:SerializedName(value = "pincode")
    val pincode: String,
    @field:SerializedName(value = "postCode")
    val postCode: String,
    @field:SerializedName(value = "registrationSource")
    val registrationSource: String,
    @field:SerializedName(value = "secureCode")
    val secureCode: String
)
