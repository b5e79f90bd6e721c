package com.elvaria.app.api;

/**
 * The callback passed to Call.enqueue. BaseApiListener unwraps the envelope (and logs the user out
 * on code -10); the result then goes on to whichever pair of methods the subclass overrides:
 * onApiSuccess/onApiFailure, onSuccess/onError, or handleSuccess/handleError.
 */
public abstract class ApiCallback<T> extends BaseApiListener<T> {

    @Override
    protected void onApiSuccess(T t) {
        onSuccess(t);
    }

    @Override
    protected void onApiFailure(ApiErrorMessage apiErrorMessage) {
        onError(apiErrorMessage);
    }

    public void onSuccess(T t) {
        handleSuccess(t);
    }

    public void onError(ApiErrorMessage error) {
        handleError(error);
    }

    public void handleSuccess(T t) {
    }

    public void handleError(ApiErrorMessage error) {
    }
}
