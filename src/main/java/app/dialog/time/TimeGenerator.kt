package app.dialog.time

import org.joda.time.DateTime

/** Source of the current time, so that "today" can be set from outside. */
interface TimeGenerator {
    fun now(): DateTime

    /** The system clock. */
    object Default : TimeGenerator {
        override fun now(): DateTime = DateTime.now()
    }
}
