package net.wellenix.components.android.dvs.common.network;

/**
 * Network call result.
 * @param <R> Type of result
 * @param <E> Type of error
 */
public final class CallResult<R, E>
{
    public final R result;
    public final E error;
    /**
     * Check isSuccess rather than nulls: success(null) is still a success with no result.
     */
    public final boolean isSuccess;
    
    /**
     * The public constructor does not enforce that only one of result or error is set.
     */
    public CallResult (R result, E error, boolean isSuccess)
    {
        this.result = result;
        this.error = error;
        this.isSuccess = isSuccess;
    }
    
    /**
     * Creates the result representing error data.
     * @param error Models representing the error
     * @param <R> Type of result
     * @param <E> Type of error
     * @return Storage of error.
     */
    public static <R, E> CallResult<R, E> error (E error)
    {
        return new CallResult<>(null, error, false);
    }
    
    /**
     * Creates the result representing success data.
     * @param result Models representing the result
     * @param <R> Type of result
     * @param <E> Type of error
     * @return Storage of result.
     */
    public static <R, E> CallResult<R, E> success (R result)
    {
        return new CallResult<>(result, null, true);
    }
}
