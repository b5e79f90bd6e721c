package com.elvaria.app.api;

/**
 * A failed request as callbacks see it: the server's code and message, or code 0 (or the HTTP
 * status) with the generic network error text when no server answer could be read.
 */
public class ApiErrorMessage {

    public int code;

    public String message;

    public ApiErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
