package app.home

import androidx.lifecycle.LiveDataScope

/**
 * Emits the single Result into the LiveData backing this scope; no retry or fallback value is
 * emitted.
 */
suspend fun LiveDataScope<Result<VerificationStatusModel>>.fetchMailVerification(viewModel: HomeViewModel, mWiseUserId: String) {
    emit(viewModel.customerRepository.getMailVerification(mWiseUserId))
}
