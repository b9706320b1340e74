package com.nordanor.android.en.source.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordanor.android.en.data.local.db.LocalRepository;
import com.nordanor.android.en.dependency.PrefName;
import com.nordanor.android.en.source.manager.remote.RemoteRepository;

import javax.inject.Inject;

public class DataManagerImpl implements DataManager {

    private final SharedPreferences preferences;
    private final LocalRepository localRepository;
    private final RemoteRepository remoteRepository;

    @Inject
    public DataManagerImpl(Context context, @PrefName String prefName, LocalRepository localRepository,
                           RemoteRepository remoteRepository) {
        this.preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }
}
