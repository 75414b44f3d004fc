package app.home

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.auth.openid.AuthService
import app.auth.openid.AuthStateLiveData
import app.dialog.time.TimeGenerator
import app.dialogs.OfflineHandler
import app.folders.FoldersViewModel
import app.home.remote.ApiService
import app.points.PointsViewModel
import app.repository.CustomerRepository
import app.repository.DigitalCardRepository
import app.repository.FoldersRepository
import app.repository.HomeBannersRepository
import app.repository.RepositoryMarker
import app.repository.StampsRepository
import app.storemap.picker.FetchDetailsRepository
import app.storemap.picker.StorePickerViewModel
import app.storemap.picker.StoreSelectionViewModel
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/** Declares the app's definitions, then runs [body] on the same module. */
fun AppModule(body: Module.() -> Unit): Module.() -> Unit = {
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    single { AuthStateLiveData(get()) }
    single { AuthService(get()) }

    viewModel { HomeViewModel(get(), get(), get(), get(), get()) }
    viewModel { StorePickerViewModel(get(), get()) }
    viewModel { FoldersViewModel(get()) }
    viewModel { StoreSelectionViewModel(get(), get(), get(), get(), get()) }
    viewModel { PointsViewModel(get(), get(), get(), get()) }

    single { o.a.a.e(androidContext()) }

    val ssoUrl = "https://sso.example"
    val apiUrl = "https://api.example"
    val legacyApiUrl = "https://api.example"
    single { ApiService(ssoUrl, apiUrl, legacyApiUrl) }

    // Repositories
    factory { CustomerRepository(get(), get()) }
    factory { HomeBannersRepository(get()) }
    factory { FoldersRepository(get()) }
    single<TimeGenerator> { TimeGenerator.Default }
    single { FetchDetailsRepository(get()) }
    single { StampsRepository(get()) }
    single { DigitalCardRepository(get(), get()) }
    single { RepositoryMarker() }

    single(named("mWiseOkHttpClient")) { OkHttpClient.Builder().build() }
    single(named("snakewareOkHttpClient")) { OkHttpClient.Builder().build() }
    single(named("vomarApiUrl")) { OkHttpClient.Builder().build() }

    single { OfflineHandler() }

    // Extra definitions supplied by the caller
    body(this)
}
