package com.nordanor.android.en.source.network.api;

import android.content.Context;

import com.nordanor.android.en.R;

import javax.inject.Inject;

/**
 * Builds the backend service at the base URL that the api_base_url setting gives.
 */
public class ApiClientImpl implements ApiClient {

    private final ApiService apiService;

    @Inject
    public ApiClientImpl(Context context) {
        apiService = new ApiService(context.getString(R.string.api_base_url));
    }

    @Override
    public ApiService getApiService() {
        return apiService;
    }
}
