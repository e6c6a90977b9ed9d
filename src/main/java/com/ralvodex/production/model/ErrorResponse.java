package com.ralvodex.production.model;

/** A failed request: its status code and the server's message or body. */
public class ErrorResponse {
    /**
     * statusCode defaults to 0 and message to null until they are set.
     */
    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
