package com.drarerex.vomar.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * GridView that measures to the full height of all its rows, so that two grids can sit in one
 * scrolling screen.
 */
class FixedGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandedHeight = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandedHeight)
    }
}
