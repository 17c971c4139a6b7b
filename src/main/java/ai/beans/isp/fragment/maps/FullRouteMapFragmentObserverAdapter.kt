/*
 * Wraps a one-argument function as a LiveData Observer that passes each onChanged value to it.
 * Equality and hashCode come from the wrapped function, so two adapters around one function
 * compare equal.
 */
package ai.beans.isp.fragment.maps

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FullRouteMapFragmentObserverAdapter(
        private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int =
            functionDelegate.hashCode()

    override fun onChanged(value: Any?) = function(value)
}
