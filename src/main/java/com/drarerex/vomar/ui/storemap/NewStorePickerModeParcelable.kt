/*
 * Marker type for picker modes read from a Parcelable intent extra.
 */
package com.drarerex.vomar.ui.storemap

import android.os.Parcelable

import androidx.annotation.Keep

@Keep
interface NewStorePickerModeParcelable : Parcelable
