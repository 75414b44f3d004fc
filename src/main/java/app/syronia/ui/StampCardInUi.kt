package app.syronia.ui

/**
 * A null idOfCard makes redeemStampCard skip the retry collection.
 */
data class StampCardInUi(val numberPoints: Int, val codeAction: String?, val idOfCard: String?)
