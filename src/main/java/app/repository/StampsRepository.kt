/*
 * Contract for stamp card operations: loading a user's cards, loading general digital stamps info,
 * and redeeming a stamp on one card.
 */
package app.repository

import app.home.remote.EmptyResult
import com.drarerex.vomar.model.DigitalStampsInfoIncomingModel
import com.drarerex.vomar.model.StampCardsIncomingModel

interface StampsRepository {

    suspend fun getStampCards(userId: String): StampCardsIncomingModel

    suspend fun getDigitalStampsInfo(): DigitalStampsInfoIncomingModel

    suspend fun redeemStamp(userId: String, stampCardId: String): EmptyResult
}
