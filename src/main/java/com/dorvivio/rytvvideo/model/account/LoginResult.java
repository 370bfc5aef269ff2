/*
 * Plain holder for the outcome of a login: a success flag, a message and an expiration value. Each
 * field is set and read through its own setter and getter, and none of them is checked here.
 */
package com.dorvivio.rytvvideo.model.account;

public class LoginResult {
    private boolean success;
    private String message;
    private long expirationDate;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }
}
