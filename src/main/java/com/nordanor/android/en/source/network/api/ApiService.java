package com.nordanor.android.en.source.network.api;

/**
 * The app's backend, reached over HTTP at a base URL.
 */
public class ApiService {

    private final String baseUrl;

    public ApiService(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
