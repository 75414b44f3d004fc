/*
 * Koin factory for the app's private SharedPreferences file, opened through the Android context
 * that Koin holds.
 */
package app.home

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedPreferencesFactory : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(scope: Scope, params: ParametersHolder): SharedPreferences {
        // Android returns one shared instance per file name, so every consumer resolved through
        // this factory reads and writes the same store.
        return scope.androidContext().getSharedPreferences(
            "com.drarerex.vomar",
            Context.MODE_PRIVATE
        )
    }
}
