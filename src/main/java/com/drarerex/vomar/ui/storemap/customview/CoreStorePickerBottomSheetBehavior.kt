package com.drarerex.vomar.ui.storemap.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behaviour of the store picker's details sheet (set on
 * `store_picker_bottom_sheet` with app:layout_behavior); states are BottomSheetBehavior's.
 */
class CoreStorePickerBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    /** A sheet callback that reacts to nothing unless a subclass overrides it. */
    abstract class Callback : BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    companion object {
        /** The behaviour of a direct child of a CoordinatorLayout laid out with this behaviour. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): CoreStorePickerBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? CoreStorePickerBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with CoreStorePickerBottomSheetBehavior")
        }
    }
}
