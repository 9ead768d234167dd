/*
 * Stand-in for the Galvabex SDK's outcome of a sign-in, logout or billing call.
 */
package com.galvabex.android.sdk;

public class Result {
    public static final int SUCCESS = 0, CANCEL = 1, FAILURE = 2;
    private final int code;

    public Result(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public boolean isCancell() {
        return code == CANCEL;
    }

    public boolean isFailure() {
        return code == FAILURE;
    }
}
