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
import net.openid.appauth.AuthorizationService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/** Declares the app's definitions, then runs [body] on the same module. */
fun AppModule(body: Module.() -> Unit): Module.() -> Unit = {
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    single { AuthStateLiveData(get()) }
    single<AuthService>(definition = AuthStateHandlerFactory)

    viewModel { HomeViewModel(get(), get(), get(), get(), get()) }
    viewModel { StorePickerViewModel(get()) }
    viewModel { FoldersViewModel(get()) }
    viewModel { StoreSelectionViewModel() }
    viewModel { PointsViewModel(get()) }

    single { AuthorizationService(androidContext()) }

    val ssoUrl = "https://sso.example"
    val apiUrl = "https://api.example"
    val legacyApiUrl = "https://api.example"
    single<ApiService>(definition = ApiClientsDefinition(ssoUrl, apiUrl, legacyApiUrl))

    // Repositories
    factory<CustomerRepository>(definition = CustomerRepositoryFactory)
    factory<HomeBannersRepository>(definition = HomeRepositoryFactory)
    factory<FoldersRepository>(definition = FoldersRepositoryFactory)
    single<TimeGenerator> { TimeGenerator.Default }
    single<FetchDetailsRepository>(definition = StoreDetailsRepositoryFactory)
    single<StampsRepository>(definition = StampCardsRepositoryFactory)
    single<DigitalCardRepository>(definition = DigitalCardRepositoryFactory)
    single<RepositoryMarker>(definition = TimeAwareRepositoryFactory)

    single(named("mWiseOkHttpClient"), definition = MWiseHttpClientFactory)
    single(named("snakewareOkHttpClient"), definition = SnakewareHttpClientFactory)
    single(named("vomarApiUrl"), definition = VomarApiHttpClientFactory)

    single<OfflineHandler>(definition = OfflineHandlerFactory)

    // Extra definitions supplied by the caller
    body(this)
}
