/*
 * Wraps a value so contentIfNotHandled returns it the first time and null after that, while
 * peekContent always returns it.
 */
package ai.beans.isp.utils

open class ObservableData<out T>(private val content: T) {

    var hasBeenHandled = false

    val contentIfNotHandled: T?
        get() {
            return if (hasBeenHandled) {
                null
            } else {
                hasBeenHandled = true
                content
            }
        }

    fun peekContent() = content
}
