package com.nordanor.android.en.data.local.db;

import javax.inject.Inject;

public class LocalRepositoryImpl implements LocalRepository {

    private final AppDatabase database;

    @Inject
    public LocalRepositoryImpl(AppDatabase database) {
        this.database = database;
    }
}
