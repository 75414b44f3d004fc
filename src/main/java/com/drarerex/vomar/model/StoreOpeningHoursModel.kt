/*
 * Holds store opening times for the current and the next week, mapped from JSON by Gson, and kept
 * through code shrinking by @Keep. Each week holds a nullable Day for every weekday, and a weekday
 * number selects one of them.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoreOpeningHoursModel(
    @SerializedName("currentWeek") val currentWeek: Week?,
    @SerializedName("nextWeek") val nextWeek: Week?
) {
    @Keep
    data class Week(
        @SerializedName("friday") val friday: Day?,
        @SerializedName("monday") val monday: Day?,
        @SerializedName("saturday") val saturday: Day?,
        @SerializedName("sunday") val sunday: Day?,
        @SerializedName("thursday") val thursday: Day?,
        @SerializedName("tuesday") val tuesday: Day?,
        @SerializedName("wednesday") val wednesday: Day?
    )
    {
        /**
         * Maps 1 to monday through 7 to sunday. Any other number, such as 0 or 8, falls back to
         * monday instead of giving null.
         */
        fun getDayFromIntDayOfWeek(day: Int):Day?{
            return when (day){
                1 -> monday
                2 -> tuesday
                3 -> wednesday
                4 -> thursday
                5 -> friday
                6 -> saturday
                7 -> sunday
                else -> monday
            }
        }
    }
    @Keep
    data class Day(
        @SerializedName("closing") val closing: String?,
        @SerializedName("isClosed") val isClosed: Boolean?,
        @SerializedName("isException") val isException: Boolean?,
        @SerializedName("isPast") val isPast: Boolean?,
        @SerializedName("opening") val opening: String?
    ){
        /**
         * Declared in the body, not the constructor, so the data-class equals, hashCode, copy and
         * toString ignore it. It starts false and is mutable.
         */
        var isToday: Boolean = false
    }
}
