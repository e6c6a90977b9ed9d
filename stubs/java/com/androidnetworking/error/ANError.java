// Stand-in (README) for Fast Android Networking's request error.
package com.androidnetworking.error;

public class ANError extends Exception {

    /**
     * Unlike the library's ANError, this one sets no error code, body or detail.
     */
    public ANError(Throwable cause) {
        super(cause.toString(), cause);
    }
}
