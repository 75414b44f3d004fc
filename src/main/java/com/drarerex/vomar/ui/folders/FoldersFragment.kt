/*
 * Shows the folders screen. Newsletter visibility follows the customer list of a view model shared
 * across the activity, and the folder list comes from a view model owned by this fragment. Two
 * observers receive the user id stream. openFolder turns a folder item into a web navigation
 * action and navigates to it.
 */
package com.drarerex.vomar.ui.folders

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.folders.CustomerLoadObserver
import app.folders.FoldersDataObserver
import app.folders.FoldersViewModel
import app.folders.NewsletterDismissListener
import app.folders.NewsletterVisibilityObserver
import app.folders.WebNavigationAction
import app.folders.WiseUserIdObserver
import com.drarerex.vomar.R
import com.drarerex.vomar.model.FolderItemDto
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FoldersFragment : Fragment(R.layout.fragment_folders) {

    companion object {
        fun openFolder(fragment: FoldersFragment, folderItemDto: FolderItemDto) {
            val url = folderItemDto.urlToOpen
            // With no urlToOpen nothing is navigated. A null name falls back to "Title", so an
            // item with a url and no name opens with that title.
            val action = if (url != null) WebNavigationAction(
                url, 1, folderItemDto.name ?: "Title"
            ) else null
            action?.let {
                fragment.findNavController().navigate(it)
            }
        }
    }

    /**
     * sharedViewModel returns the HomeViewModel scoped to the host activity, while viewModel below
     * gives this fragment its own FoldersViewModel.
     */
    val customerViewModel: HomeViewModel by sharedViewModel()
    val foldersViewModel: FoldersViewModel by viewModel()
    val authService: AuthService by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        customerViewModel.customerPagedList.observe(viewLifecycleOwner, NewsletterVisibilityObserver(this))
        (view.findViewById(R.id.newsletter_button) as Button?)?.setOnClickListener(
            NewsletterDismissListener(this)
        )

        foldersViewModel.foldersPagedList.observe(viewLifecycleOwner, FoldersDataObserver(this))

        // Both observers watch the same id stream, so each one receives every value.
        authService.observeUserId().observe(viewLifecycleOwner, WiseUserIdObserver(this))
        authService.observeUserId().observe(viewLifecycleOwner, CustomerLoadObserver(this))

    }
}
