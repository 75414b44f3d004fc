/*
 * Contract for loading a user's digital card as a suspend call.
 */
package app.repository

import com.drarerex.vomar.model.DigitalCardIncomingModel

interface DigitalCardRepository {

    suspend fun getDigitalCard(userId: String): DigitalCardIncomingModel
}
