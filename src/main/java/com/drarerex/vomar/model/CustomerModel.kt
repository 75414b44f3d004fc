/*
 * Holds a customer profile decoded by Gson: identity, address, contact details, a card string,
 * balances and a newsletter opt-in, each nullable so missing keys become null.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * balance is an Int, so a fractional JSON number there makes Gson throw, while waarde as a Double
 * accepts it; birthday and houseNumber stay raw, unparsed strings.
 */
@Keep
data class CustomerModel(

    @SerializedName("customerId")
    val customerId: Int?,

    @SerializedName("balance")
    val balance: Int?,

    @SerializedName("waarde")
    val waarde: Double?,

    @SerializedName("vereniging")
    val vereniging: String?,

    @SerializedName("kikCard")
    val kikCard: String?,

    @SerializedName("gender")
    val gender: String?,

    @SerializedName("firstName")
    val firstName: String?,

    @SerializedName("middleName")
    val middleName: String?,

    @SerializedName("lastName")
    val lastName: String?,

    @SerializedName("postcode")
    val postcode: String?,

    @SerializedName("houseNumber")
    val houseNumber: String?,

    @SerializedName("houseNumberSuffix")
    val houseNumberSuffix: String?,

    @SerializedName("birthday")
    val birthday: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("phoneNumber")
    val phoneNumber: String?,

    @SerializedName("optInNewsLetters")
    val optInNewsLetters: Boolean?,
)
