/*
 * Closed set of force-update check outcomes; only Error carries data, a message.
 */
package common

/**
 * Where the force-update check stands.
 */
sealed class UpdateState {
    object Checking : UpdateState()
    object Available : UpdateState()
    object UpToDate : UpdateState()
    data class Error(val message: String) : UpdateState()
}
