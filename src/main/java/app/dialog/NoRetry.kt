package app.dialog

/** The retry slot of a listing that has nothing to retry. */
object ResourceMapper : () -> Unit {
    override fun invoke() = Unit
}
