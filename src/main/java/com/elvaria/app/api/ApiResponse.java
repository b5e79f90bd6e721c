package com.elvaria.app.api;

/**
 * The envelope the server wraps every answer in. code 0 is success and data holds the payload;
 * any other code is a failure described by message (-10: the login expired, see BaseApiListener).
 */
public class ApiResponse<T> {

    public int code;

    public String message;

    public T data;

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
