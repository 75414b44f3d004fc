/*
 * Creates a new PointsTransactionsSource for one user on each call, using the view model's network
 * client.
 */
package app.points

import app.repository.PointsTransactionsSource

class PointsSourceFactory(private val viewModel: PointsViewModel, private val userId: String) :
    Function0<PointsTransactionsSource> {
    override fun invoke() = PointsTransactionsSource(viewModel.networkClient, userId)
}
