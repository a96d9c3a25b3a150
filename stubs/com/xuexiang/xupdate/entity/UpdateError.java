/*
 * Stand-in for XUpdate's UpdateError (com.xuexiang.xupdate.entity), written from this project's calls; not the
 * library's code. What went wrong in an update check: CHECK_FAILED (the request failed) or PARSE_FAILED (the
 * IUpdateParser threw).
 */
package com.xuexiang.xupdate.entity;

public class UpdateError {

    public static final int CHECK_FAILED = 1;
    public static final int PARSE_FAILED = 2;

    private final int code;

    public UpdateError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
