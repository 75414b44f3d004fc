/*
 * Supplies a VomarInternetConnectionLifecycle as the Connectivity and shows an offline alert with
 * a single OK button.
 */
package app.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.drarerex.vomar.R
import com.drarerex.vomar.offline.VomarInternetConnectionLifecycle

class OfflineHandlerImpl : OfflineHandler {

    /**
     * The new instance is added as an observer of the activity's lifecycle. With a null activity,
     * it is returned without being registered.
     */
    override fun createConnectivity(activity: FragmentActivity?): Connectivity = VomarInternetConnectionLifecycle().also {
        activity?.lifecycle?.addObserver(it)
    }

    override fun showOfflineDialog(context: Context?) {
        // With a null context, no dialog is built or shown.
        context?.also {
            AlertDialog.Builder(it).apply {
                setTitle(R.string.offline_dialog_title)
                setMessage(it.getString(R.string.offline_dialog_description_alert))
                setPositiveButton(R.string.generic_ok_message, DialogDismissListener.INSTANCE)
                show()
            }
        }
    }
}
