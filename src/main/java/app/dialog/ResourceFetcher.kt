package app.dialog

import kotlinx.coroutines.Job

/** The refresh slot of a listing: runs the listing's fetch again. */
class ResourceFetcher(private val fetchTask: () -> Job) : () -> Unit {
    override fun invoke() {
        fetchTask()
    }
}
