/*
 * Adapts a one-argument function into a LiveData Observer, forwarding every onChanged value.
 * equals and hashCode use the wrapped function, so adapters built from the same function are
 * interchangeable.
 */
package ai.beans.isp.fragment.maps

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class MapFragmentv3ObserverAdapter(
        private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int =
            functionDelegate.hashCode()

    override fun onChanged(value: Any?) = function(value)
}
