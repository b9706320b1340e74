package com.nordanor.android.en.data.model.api.response;

/**
 * The signed-in user: the session token the backend gave.
 */
public class User {

    private String token;

    public User(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
