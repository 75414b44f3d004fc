/*
 * Navigation arguments for the store picker that carry one optional picker mode; fromBundle reads
 * them from a Bundle and equality compares them by value.
 */
package app.storemap.picker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.drarerex.vomar.ui.storemap.NewStorePickerModeParcelable
import java.io.Serializable

data class NewStorePickerFragmentArgs(
        val zoomInMode: NewStorePickerModeParcelable? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewStorePickerFragmentArgs {
            // Sets the class loader so that a stored Parcelable of this type can be unmarshalled
            // when the bundle is read.
            bundle.classLoader = NewStorePickerFragmentArgs::class.java.classLoader
            val __zoomInMode : NewStorePickerModeParcelable?
            if (bundle.containsKey("zoomInMode")) {
                // The check looks at the declared class, not the stored value; if that type were
                // neither Parcelable nor Serializable, every read of a present key would throw.
                if (Parcelable::class.java.isAssignableFrom(NewStorePickerModeParcelable::class.java) ||
                        Serializable::class.java.isAssignableFrom(NewStorePickerModeParcelable::class.java)) {
                    __zoomInMode = bundle.get("zoomInMode") as NewStorePickerModeParcelable?
                } else {
                    throw UnsupportedOperationException(NewStorePickerModeParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gives null, the same as the default.
                __zoomInMode = null
            }
            return NewStorePickerFragmentArgs(__zoomInMode)
        }
    }

    @SuppressWarnings("UselessIncrement", "ComplexMethod", "NestedBlockDepth")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals this one.
        if (other == null || this::class.java != other::class.java) return false

        other as NewStorePickerFragmentArgs

        if (zoomInMode != other.zoomInMode) return false

        return true
    }

    @SuppressWarnings("MagicNumber", "ComplexMethod")
    override fun hashCode(): Int {
        var result = zoomInMode?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "NewStorePickerFragmentArgs(zoomInMode=$zoomInMode)"
    }
}
