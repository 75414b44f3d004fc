/*
 * Holds an ApiService and a TimeGenerator but declares no members.
 */
package app.repository

import app.dialog.time.TimeGenerator
import app.home.remote.ApiService

class TimeAwareRepository(
    private val networkClient: ApiService,
    private val timeGenerator: TimeGenerator
): RepositoryMarker
