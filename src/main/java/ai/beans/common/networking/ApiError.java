/*
 * Carries the error part of a server reply: the HTTP status, the server's reasons and a message.
 * The no-argument constructor lets Gson build it.
 */
package ai.beans.common.networking;

import java.util.List;

/**
 * A failed call: the HTTP status, the server's reasons and a message to show.
 */
public class ApiError {
    /**
     * Integer, so a missing status stays null, not 0.
     */
    private Integer httpError;
    private List<String> errorReasons;
    private String message;

    public ApiError() {
    }

    public Integer getHttpError() {
        return httpError;
    }

    public void setHttpError(Integer httpError) {
        this.httpError = httpError;
    }

    public List<String> getErrorReasons() {
        return errorReasons;
    }

    public void setErrorReasons(List<String> errorReasons) {
        this.errorReasons = errorReasons;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
