/*
 * Contract for creating an activity-bound connectivity check and for showing an offline dialog.
 */
package app.dialogs

import android.content.Context
import androidx.fragment.app.FragmentActivity

interface OfflineHandler {

    fun createConnectivity(activity: FragmentActivity?): Connectivity

    fun showOfflineDialog(context: Context?)
}
