package app.more.listeners

internal class NewsletterErrorLogger : suspend (Exception) -> Unit {
    /**
     * Every exception is only logged in its string form; none is rethrown.
     */
    override suspend operator fun invoke(error: Exception) {
        t.a.a.d_4.h("IVOZZ exception: $error")
    }
}
