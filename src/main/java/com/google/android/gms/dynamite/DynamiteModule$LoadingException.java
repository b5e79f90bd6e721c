package com.google.android.gms.dynamite;

import x8.a_2;

public class DynamiteModule$LoadingException extends Exception {
    // The trailing parameter only distinguishes these constructors and is not used.
    public DynamiteModule$LoadingException(String str, a_2 marker) {
        super(str);
    }

    /**
     * Keeps the underlying failure as the cause, so getCause returns it.
     */
    public DynamiteModule$LoadingException(String str, Throwable th, a_2 marker) {
        super(str, th);
    }
}
