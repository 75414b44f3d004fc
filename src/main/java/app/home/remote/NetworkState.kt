/*
 * Models request progress as a status plus an optional message and exception; RUNNING and SUCCESS
 * are shared instances, while failed() builds a new one carrying its message and exception.
 */
package app.home.remote

enum class NetworkStatus {
    RUNNING,
    SUCCESS,
    FAILED
}

/** Loading state of a request; Java reads the fields directly. */
class NetworkState(
    @JvmField val status: NetworkStatus,
    @JvmField val msg: String? = null,
    @JvmField val exception: Exception? = null
) {
    companion object {
        @JvmField
        val RUNNING = NetworkState(NetworkStatus.RUNNING)

        @JvmField
        val SUCCESS = NetworkState(NetworkStatus.SUCCESS)

        /**
         * Either argument may be null.
         */
        @JvmStatic
        fun failed(msg: String?, exception: Exception?) = NetworkState(NetworkStatus.FAILED, msg, exception)
    }
}
