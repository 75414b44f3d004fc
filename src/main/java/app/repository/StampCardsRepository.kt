package app.repository

import app.auth.openid.AuthService
import app.home.remote.ApiService
import app.home.remote.EmptyResult
import com.drarerex.vomar.model.DigitalStampsInfoIncomingModel
import com.drarerex.vomar.model.StampCardsIncomingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StampCardsRepository(
    private val networkClient: ApiService,
    private val openIdAuthStateHandler: AuthService
): StampsRepository {
    override suspend fun getDigitalStampsInfo(): DigitalStampsInfoIncomingModel {
        // The call runs on the IO dispatcher, so callers may suspend from the main thread.
        return withContext(Dispatchers.IO) {
            networkClient.getDigitalStampsInfo()
        }
    }

    override suspend fun redeemStamp(userId: String, stampCardId: String): EmptyResult {
        return withContext(Dispatchers.IO) {
            // The current access token is read at call time, so each request uses the current auth
            // state.
            networkClient.redeemStampCard(
                userId,
                openIdAuthStateHandler.getAccessToken(),
                stampCardId
            )
        }
    }

    override suspend fun getStampCards(userId: String): StampCardsIncomingModel {
        return withContext(Dispatchers.IO) {
            // The userId is sent together with the current OpenID access token.
            networkClient.getStampCards(userId, openIdAuthStateHandler.getAccessToken())
        }
    }
}
