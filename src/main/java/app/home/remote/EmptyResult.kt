package app.home.remote

/**
 * Holds no data; it marks a successful call whose response content is ignored.
 */
class EmptyResult
