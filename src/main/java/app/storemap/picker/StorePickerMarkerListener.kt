package app.storemap.picker

/**
 * Declares a marker listener type for the store picker with no members.
 */
interface StorePickerMarkerListener {
}
