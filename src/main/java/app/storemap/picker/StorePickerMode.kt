/*
 * A picker mode with no state that can be parcelled. writeToParcel writes one int, and the creator
 * reads that int back and ignores it, so a read consumes exactly what a write produced. Each
 * restored instance is a new StorePickerMode.
 */
package app.storemap.picker

import android.os.Parcel
import android.os.Parcelable
import com.drarerex.vomar.ui.storemap.NewStorePickerModeParcelable

class StorePickerMode(): NewStorePickerModeParcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    private class ParcelCreator : Parcelable.Creator<StorePickerMode> {
        override fun createFromParcel(parcel: Parcel) = StorePickerMode().apply {
            parcel.readInt()
        }

        override fun newArray(size: Int) = arrayOfNulls<StorePickerMode?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePickerMode> = ParcelCreator()
    }
}
