/*
 * Parses a JSON object whose stampscards array lists stamp cards, each with an id, stamp count,
 * maximum and code.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StampCardsIncomingModel(
    @field:SerializedName(value = "stampscards")
    val stampCards: Array<StampCard>
) {

    /**
     * Each field may be null when its key is missing.
     */
    @Keep
    data class StampCard(
        @field:SerializedName(value = "id")
        val externalId: String?,
        @field:SerializedName(value = "stamps")
        val stamps: Int?,
        @field:SerializedName(value = "max")
        val max: Int?,
        @field:SerializedName(value = "code")
        val code: String?
    )
}
