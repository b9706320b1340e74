/*
 * Empty implementation of AppDataSource; its @Inject constructor lets the injector create it.
 */
package com.nordanor.android.en.source;

import javax.inject.Inject;

public class AppDataSourceImpl implements AppDataSource {

    @Inject
    public AppDataSourceImpl() {
    }
}
