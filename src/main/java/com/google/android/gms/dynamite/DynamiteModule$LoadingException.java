package com.google.android.gms.dynamite;


public class DynamiteModule$LoadingException extends Exception {
    // The trailing parameter only distinguishes these constructors and is not used.
    public DynamiteModule$LoadingException(String str) {
        super(str);
    }

    /**
     * Keeps the underlying failure as the cause, so getCause returns it.
     */
    public DynamiteModule$LoadingException(String str, Throwable th) {
        super(str, th);
    }
}
