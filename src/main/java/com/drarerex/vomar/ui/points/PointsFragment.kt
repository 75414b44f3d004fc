/*
 * Shows a vertical points list through PointsAdapter. The list is driven by LiveData observers,
 * each given this fragment: login state and customer data come from HomeViewModel, the user id
 * from AuthService and paged points from PointsViewModel. Writing the current user id into
 * fetchTransactionsPointsDataLiveData feeds PointsViewModel. A button gets
 * PointsWelcomeClickListener.
 */
package com.drarerex.vomar.ui.points

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.points.PointsAdapter
import app.points.PointsCardObserver
import app.points.PointsDataObserver
import app.points.PointsUserIdObserver
import app.points.PointsLoginObserver
import app.points.PointsViewModel
import app.points.PointsWelcomeClickListener
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PointsFragment : Fragment(R.layout.fragment_points) {

    private val pointsViewModel: PointsViewModel by viewModel()
    /**
     * viewModel() scopes this HomeViewModel to the fragment, so it is a separate instance from the
     * activity-scoped one that NoConnectionFragment gets through sharedViewModel().
     */
    val mainViewModel: HomeViewModel by viewModel()
    private val authService: AuthService by inject()
    /**
     * LiveData observers registered in onViewCreated receive nothing until the view lifecycle is
     * started, so this is assigned before they can run.
     */
    lateinit var pointsAdapter: PointsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mainViewModel.openIdState.observe(viewLifecycleOwner, PointsLoginObserver(this))
        authService.observeUserId().observe(viewLifecycleOwner, PointsUserIdObserver(this))
        pointsAdapter = PointsAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.fragment_points_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = pointsAdapter
        pointsViewModel.pagedPoints.observe(viewLifecycleOwner, PointsDataObserver(this))
        mainViewModel.customerPagedList.observe(viewLifecycleOwner, PointsCardObserver(this))

        // The id is written only when it is known and differs from the current value. For example,
        // if the value is already "u1" and the id is "u1", a recreated view sets nothing, so
        // observers are not triggered again.
        val userId = authService.observeUserId().value
        if (userId != null && pointsViewModel.fetchTransactionsPointsDataLiveData.value != userId) {
            pointsViewModel.fetchTransactionsPointsDataLiveData.value = userId
        }

        val button = this.view?.findViewById<Button>(R.id.fragment_fragment_points_anonymous_subscribe)
        button?.setOnClickListener(PointsWelcomeClickListener(this))
    }

}
