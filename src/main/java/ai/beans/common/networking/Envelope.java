package ai.beans.common.networking;

/**
 * The server's answer around its data: success, the data on success, the error otherwise.
 */
public class Envelope<T> {
    private boolean success;
    private T data;
    private ApiError error;

    public Envelope() {
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }
}
