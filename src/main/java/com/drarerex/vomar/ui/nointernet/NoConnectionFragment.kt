/*
 * Offline screen: if a value is stored under a fixed preferences key, it schedules a
 * BarcodeRenderer built from that value to run 250 ms after the view is set up. Otherwise it hides
 * the barcode area and shows an anonymous no-connection message. A Connectivity object is built
 * from the injected OfflineHandler in onCreate, before any view exists. The button hands this
 * fragment to NoConnectionClickListener.
 */
package com.drarerex.vomar.ui.nointernet

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.dialogs.Connectivity
import app.dialogs.OfflineHandler
import app.nointernet.handlers.BarcodeRenderer
import app.nointernet.handlers.NoConnectionClickListener
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NoConnectionFragment :
    Fragment(R.layout.fragment_no_connection) {

    /**
     * Set only in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var networkStatusChecker: Connectivity
    private val offlineHandler: OfflineHandler by inject()
    // Scoped to the hosting activity's view model store
    val mainViewModel: HomeViewModel by sharedViewModel()
    val preferences: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkStatusChecker = offlineHandler.createConnectivity(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rectangleImage = this.view?.findViewById<ConstraintLayout>(R.id.fragment_no_connection_barcode_rectangle_image)
        rectangleImage?.visibility = View.VISIBLE

        // Whether the key exists picks the branch. If it exists, the barcode area stays visible
        // and rendering is scheduled; if not, the area is hidden and the text is replaced.
        if (preferences.contains("SHARED_PREF_KIKCARD_FROM_CUSTOMER_DATA_RESPONSE")) {
            val barcodeString: String? = preferences.getString("SHARED_PREF_KIKCARD_FROM_CUSTOMER_DATA_RESPONSE", null)
            // Handler() takes the looper of the calling thread, which is the main thread here, so
            // the renderer runs on the UI thread 250 ms later rather than inside onViewCreated.
            Handler().postDelayed(
                BarcodeRenderer(
                    this@NoConnectionFragment,
                    barcodeString
                ), 250
            )

        } else {

            rectangleImage?.visibility = View.GONE
            val text = this.view?.findViewById<TextView>(R.id.fragment_no_connection_text)
            text?.text = activity?.getString(R.string.splash_no_connection_anonymous)

        }

        val button = view.findViewById<Button>(R.id.fragment_no_connection_button)
        button.setOnClickListener(NoConnectionClickListener(this@NoConnectionFragment))
    }

}
