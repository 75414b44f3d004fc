package app.home.banner

import com.drarerex.vomar.ui.home.HomeFragment

class ActivityCreatedLoader(
    private val fragment: HomeFragment
) {
    suspend fun load() {
        // requireActivity throws when the fragment is not attached.
        getFeatureService(fragment).updateSession(fragment.requireActivity(), true)
    }
}
