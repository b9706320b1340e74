package com.nordanor.android.en.source.manager.remote;

import com.nordanor.android.en.source.network.api.ApiService;

/**
 * The backend requests the presenters make.
 */
public class RemoteRepository {

    private final ApiService apiService;

    public RemoteRepository(ApiService apiService) {
        this.apiService = apiService;
    }
}
