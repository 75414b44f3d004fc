/*
 * A Gson-mapped template with an id, a name and a list of Control entries, where every field may
 * be null.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Template(
    @SerializedName("controls")
    val controls: List<Control>?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?
)
