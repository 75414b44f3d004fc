/*
 * Implements DigitalCardRepository by delegating to ApiService on the IO dispatcher.
 */
package app.repository

import app.home.remote.ApiService
import com.drarerex.vomar.model.DigitalCardIncomingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DigitalCardRepositoryImpl(
    val networkClient: ApiService,
) : DigitalCardRepository {

    /**
     * withContext(Dispatchers.IO) moves the network call off the caller's thread. Exceptions from
     * the client are not caught and propagate to the caller.
     */
    override suspend fun getDigitalCard(userId: String): DigitalCardIncomingModel = withContext(Dispatchers.IO) {
        networkClient.getDigitalCard(userId)
    }
}
