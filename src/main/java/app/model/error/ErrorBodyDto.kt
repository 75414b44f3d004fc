/*
 * Holds an error body's optional code and message. toString uses its own prefix.
 */
package app.model.error

data class ErrorBodyDto(
    val code: String?,
    val message: String?
) {

    override fun toString(): String {
        return "MWiseNetworkExceptionErrorBodyDto(code=$code, message=$message)"
    }
}
