package app.home

/** Tells loadProviders whether a provider can be used and how it ranks. */
interface PriorityAccessor<T> {
    fun isAvailable(provider: T): Boolean

    fun getPriority(provider: T): Int
}
