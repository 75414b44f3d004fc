package com.drarerex.vomar.ui.storemap.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.drarerex.vomar.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Root of the store picker screen (core_activity_store_picker): the map with the search box, and
 * the store details bottom sheet with its loading overlay.
 */
class CoreStorePickerRootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /** Covers the details while a store's details load. */
    lateinit var detailsOverlay: View

    lateinit var detailsScrollView: NestedScrollView

    lateinit var bottomSheetBehavior: CoreStorePickerBottomSheetBehavior<View>

    override fun onFinishInflate() {
        super.onFinishInflate()
        detailsOverlay = findViewById(R.id.store_picker_details_overlay)
        detailsScrollView = findViewById(R.id.store_picker_details_scrollview)
        bottomSheetBehavior = CoreStorePickerBottomSheetBehavior.from(findViewById(R.id.store_picker_bottom_sheet))
    }

    /** The sheet starts hidden once the screen is laid out; a chosen store shows it. */
    fun hideDetailsSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /** Covers the previous store's details and brings up the sheet for the store now loading. */
    fun prepareDetailsLoading() {
        detailsOverlay.visibility = View.VISIBLE
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
