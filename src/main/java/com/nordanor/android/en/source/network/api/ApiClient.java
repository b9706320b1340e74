/*
 * Supplies the ApiService that backend requests go through.
 */
package com.nordanor.android.en.source.network.api;

public interface ApiClient {

    ApiService getApiService();
}
