/*
 * Wraps a Kotlin lambda as a lifecycle Observer that passes each changed value straight to that
 * lambda.
 */
package ai.beans.isp.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class SettingsFragmentObserver<T>(private val function: (T) -> Unit) : FunctionAdapter, Observer<T> {
    override fun getFunctionDelegate(): Function<*> = this.function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Two adapters are equal when they wrap the same lambda, regardless of which wrapper instance
     * is used.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes the wrapped lambda, matching equals.
     */
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
