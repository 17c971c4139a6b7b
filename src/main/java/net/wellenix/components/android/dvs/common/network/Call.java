package net.wellenix.components.android.dvs.common.network;

import java.io.IOException;

/**
 * Allows to execute the network request.
 * @param <R> Type of result
 * @param <E> Type of error
 */
public interface Call<R, E>
{
    /**
     * Executes the request.
     * @return A request result represented by model or error model.
     * @throws IOException An exception may be thrown if a problem occurred talking to the server.
     */
    CallResult<R, E> execute () throws IOException;
    
    /**
     * Cancels the execution of the request.
     */
    void cancel ();
}
