package com.dorterel.distribution.rx;

/**
 * A failed request, with a message the user can read (presenters show the field message).
 */
public class ApiException extends RuntimeException {
    /** HTTP status for an HTTP error, otherwise one of the codes below. */
    public int code;
    public String message;

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT = 1003;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}
