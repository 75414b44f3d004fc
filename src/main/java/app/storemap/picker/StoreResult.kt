package app.storemap.picker

/**
 * Sealed root type for store results, with no subtypes or members declared.
 */
sealed class StoreResult {
}
