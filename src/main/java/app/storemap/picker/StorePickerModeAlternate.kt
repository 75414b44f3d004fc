/*
 * Stateless picker mode marker that can be parcelled as a NewStorePickerModeParcelable.
 */
package app.storemap.picker

import com.drarerex.vomar.ui.storemap.NewStorePickerModeParcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal class StorePickerModeAlternate :
    NewStorePickerModeParcelable
