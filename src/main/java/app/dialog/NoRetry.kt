package app.dialog

/** The retry slot of a listing that has nothing to retry. */
object NoRetry : () -> Unit {
    override fun invoke() = Unit
}
