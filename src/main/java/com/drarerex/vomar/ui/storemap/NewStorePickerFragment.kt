/*
 * Builds the store picker screen. onCreateView inflates the layout, wires click listeners that
 * receive either the root view or the fragment, sets the toolbar title from the resolved picker
 * mode, and queues a one-off layout task. onActivityCreated then attaches four observers to
 * LiveData of the shared StorePickerViewModel and writes true to allStoresTrigger. A submitted
 * search goes to viewModel.searchQuery and hides the bottom sheet. The Handler is shared by the
 * delayed layout task and onDestroyView, which empties its queue.
 */
package com.drarerex.vomar.ui.storemap

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import app.home.getBottomSheetBehavior
import app.storemap.picker.ExpandHoursClickListener
import app.storemap.picker.ExpandSheetClickListener
import app.storemap.picker.FetchDetailsRepository
import app.storemap.picker.HideSheetClickListener
import app.storemap.picker.CollapseHoursClickListener
import app.storemap.picker.LoadingStateObserver
import app.storemap.picker.MapsNavigationClickListener
import app.storemap.picker.NavigateBackClickListener
import app.storemap.picker.NavigateUpClickListener
import app.storemap.picker.SearchViewVisibilityObserver
import app.storemap.picker.StoreDetailsBinder
import app.storemap.picker.StoreDetailsBindingObserver
import app.storemap.picker.StoreDetailsObserver
import app.storemap.picker.NewStorePickerFragmentArgs
import app.storemap.picker.StorePickerLayoutRunnable
import app.storemap.picker.StorePickerMode
import app.storemap.picker.StorePickerModeDefault
import app.storemap.picker.StorePickerViewModel
import app.storemap.picker.StoreSelectionViewModel

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drarerex.vomar.R
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Store picker screen with a store search, a bottom sheet with store details and a toolbar
 * whose title depends on the picker mode taken from the activity intent or the navigation
 * arguments.
 */
class NewStorePickerFragment : Fragment() {

    @JvmField
    val detailsBinder = StoreDetailsBinder()
    /**
     * sharedViewModel scopes the view model to the host activity, so every fragment of that
     * activity using it gets the same instance.
     */
    val viewModel by sharedViewModel<StorePickerViewModel>()
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread constructing the
     * fragment.
     */
    private val handler = Handler()
    /**
     * Koin resolves this lazily, on first read.
     */
    private val repository by inject<FetchDetailsRepository>()
    private val storeSelectionViewModel by sharedViewModel<StoreSelectionViewModel>()

    // Mode from the activity intent, else from the navigation arguments, else the default one
    val zoomInModeState = lazy {
        // A missing extra yields null, so the Elvis below falls through to the navigation
        // arguments.
        activity?.intent?.let { intent ->
            if (!intent.hasExtra("intent_extra_new_store_picker_fragment_mode")) {
                null
            } else {
                intent.getParcelableExtra(
                    "intent_extra_new_store_picker_fragment_mode"
                ) as NewStorePickerModeParcelable?
            }
        } ?: ((if (arguments != null) navArgs<NewStorePickerFragmentArgs>().value.zoomInMode else null)
            ?: StorePickerMode())
    }

    /**
     * Runs after onCreateView, so viewLifecycleOwner exists here and each observer is dropped when
     * the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.storeDetailsItem.observe(
            viewLifecycleOwner,
            StoreDetailsBindingObserver(this)
        )
        viewModel.pagedStores.observe(viewLifecycleOwner, SearchViewVisibilityObserver(this))
        viewModel.storeSelection.observe(viewLifecycleOwner, StoreDetailsObserver(this))
        viewModel.storeDetailsState.observe(viewLifecycleOwner, LoadingStateObserver(this))
        // Written after all observers are attached, and again on every activity recreation.
        viewModel.allStoresTrigger.value = true
    }

    override fun onDestroyView() {
        // A layout task still waiting for its 300 ms is dropped with the view it holds.
        handler.removeCallbacksAndMessages(null)
        // Pending callbacks are removed before super so none runs against a view being torn down.
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(
            R.layout.core_activity_store_picker,
            container,
            false
        )?.run {
            // The cast throws if the layout root is another type; the search listener needs this
            // type for getBottomSheetBehavior.
            val rootLayout =
                this as CoreStorePickerRootLayout
            val doExpand =
                findViewById<TextView>(R.id.do_expand_hours)
            val doCollapse =
                findViewById<TextView>(R.id.do_collapse_hours)
            val arrowBack =
                this.findViewById<AppCompatImageView>(R.id.fragment_storepicker_toolbar_arrow)
            val textBack =
                this.findViewById<TextView>(R.id.fragment_storepicker_toolbar_back_text)
            // The hours listeners get the root view, while the two back listeners get the
            // fragment.
            doExpand.setOnClickListener(ExpandHoursClickListener(this))
            doCollapse.setOnClickListener(CollapseHoursClickListener(this))
            arrowBack.setOnClickListener(NavigateUpClickListener(this@NewStorePickerFragment))
            textBack.setOnClickListener(NavigateBackClickListener(this@NewStorePickerFragment))
            // Runs once, 300 ms after inflation, on the thread that created the fragment's handler
            // (the view's own getHandler() is null until the view is attached).
            this@NewStorePickerFragment.handler.postDelayed(
                StorePickerLayoutRunnable(this),
                300
            )

            // Reading value runs the lazy block on first use; only StorePickerModeDefault gets the
            // first title, every other mode gets the second.
            val toolBarText  =  when(zoomInModeState.value){
                is StorePickerModeDefault -> "Kies jouw winkel"
                else -> "Winkels"
            }

            // The safe call skips the title silently if the layout lacks this view.
            this.findViewById<TextView>(
               R.id.storepicker_toolbar_title
            )?.text = toolBarText

            (this.run {

                val toolbar = this.findViewById<Toolbar>(R.id.product_catalog_toolbar)
                // activity resolves to the fragment's getActivity(); the nullable cast gives null
                // for a detached fragment but throws for a non-AppCompat activity.
                val activity = (activity as AppCompatActivity?)
                activity?.delegate?.setSupportActionBar(toolbar)

                // Every built-in action bar element is turned off, leaving only the layout's own
                // title and back views visible.
                activity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                activity?.supportActionBar?.setDisplayShowHomeEnabled(false)
                activity?.supportActionBar?.setDisplayShowTitleEnabled(false)
                activity?.supportActionBar?.setDisplayShowCustomEnabled(false)
                activity?.supportActionBar?.setDisplayUseLogoEnabled(false)
                activity?.supportActionBar?.title = ""
            })
            findViewById<View>(R.id.store_picker_inner_container).setOnClickListener(
                ExpandSheetClickListener(this))
            // Read from the view's theme; an attribute the theme lacks gives the fallback id 0,
            // and indices 0, 1, 2 follow the array order.
            val styledAttributes =  this.context.obtainStyledAttributes(
                    intArrayOf(
                        R.attr.my_favorite_store_icon_clicked,
                        R.attr.store_chosen_icon,
                        R.attr.store_icon
                    )
                )
            val markerFavoriteBg =
                styledAttributes.getResourceId(0, 0)
            val markerBg =
                styledAttributes.getResourceId(1, 0)
            val markerBgRegular = styledAttributes.getResourceId(2, 0)
            // Must come after the last getResourceId, since a recycled TypedArray may not be read
            // again.
            styledAttributes.recycle()

            findViewById<SearchView>(R.id.activity_store_searchview).run {

                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(submitted: String?): Boolean {
                        // Focus is cleared before the query is handled.
                        this@run.clearFocus()
                        submitted?.let { query ->
                            viewModel.searchQuery.value = query
                            // The state is only written when the sheet is not already hidden.
                            if (rootLayout.getBottomSheetBehavior().state != BottomSheetBehavior.STATE_HIDDEN)
                                rootLayout.getBottomSheetBehavior().state = BottomSheetBehavior.STATE_HIDDEN
                        }
                        // true marks the submit as handled, so SearchView skips its default submit
                        // action.
                        return true
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // false leaves text changes to SearchView, so typing alone sets no query.
                        return false
                    }
                })
            }

            findViewById<ImageView>(R.id.close_button).setOnClickListener(
                HideSheetClickListener(
                    this
                )
            )
            // The safe call skips wiring if the layout has no route button; the listener gets both
            // the fragment and the root view.
            findViewById<View>(R.id.store_picker_details_route_button)?.apply {
                setOnClickListener(MapsNavigationClickListener(
                    this@NewStorePickerFragment,
                    this@run
                ))
            }
            // Returns from onCreateView directly from inside run.
            return this
        }
    }
}
