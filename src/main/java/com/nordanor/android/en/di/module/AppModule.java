package com.nordanor.android.en.di.module;

import a.x.a.d_2;

import android.app.Application;
import android.content.Context;

import androidx.room.n3.b_2;

import c.h_2;
import c.i_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordanor.android.en.data.local.db.AppDatabase;
import com.nordanor.android.en.data.local.db.LocalRepository;
import com.nordanor.android.en.data.local.db.LocalRepositoryImpl;
import com.nordanor.android.en.source.AppDataSource;
import com.nordanor.android.en.source.AppDataSourceImpl;
import com.nordanor.android.en.source.network.api.ApiClient;
import com.nordanor.android.en.source.network.api.ApiClientImpl;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.manager.DataManagerImpl;
import com.nordanor.android.en.source.manager.remote.RemoteRepository;
import com.nordanor.android.en.dependency.DatabaseName;
import com.nordanor.android.en.dependency.PrefName;
import com.nordanor.android.en.dependency.PrivateKey;
import com.nordanor.android.en.util.datasource.DataSource;
import com.nordanor.android.en.util.datasource.DataSourceImpl;

import e.a.f_2;

/**
 * A module is a class that provides instances of other classes.
 */

@h_2
public class AppModule {

    static {
        // Loaded in the static initializer, so the library is in place before any instance exists
        // and before the native getPrivateKey below is first called.
        System.loadLibrary("native-lib");
    }

    /**
     * Each statement adds one column and keeps existing rows. New TEXT columns hold NULL in rows
     * that already exist.
     */
    static final b_2 migration = new b_2(3, 4) {
        @Override
        public void a(d_2 database) {

            database.z("ALTER TABLE courses ADD COLUMN outcome TEXT");
            database.z("ALTER TABLE courses ADD COLUMN ja_outcome TEXT");
            database.z("ALTER TABLE courses ADD COLUMN th_outcome TEXT");
            database.z("ALTER TABLE courses ADD COLUMN ko_outcome TEXT");
            database.z("ALTER TABLE courses ADD COLUMN active_language TEXT");

            //lesson
            database.z("ALTER TABLE lessons ADD COLUMN en_title TEXT");
            database.z("ALTER TABLE lessons ADD COLUMN en_description TEXT");
            // SQLite cannot add a NOT NULL column without a non-null default, so the INTEGER
            // columns carry default 0.
            database.z("ALTER TABLE lessons ADD COLUMN created_by INTEGER default 0 NOT NULL");
            database.z("ALTER TABLE lessons ADD COLUMN updated_by INTEGER default 0 NOT NULL");
            database.z("ALTER TABLE lessons ADD COLUMN created_at TEXT");
            database.z("ALTER TABLE lessons ADD COLUMN updated_at TEXT");
            database.z("ALTER TABLE lessons ADD COLUMN open_course INTEGER default 0 NOT NULL");
            database.z("ALTER TABLE lessons ADD COLUMN expired_day TEXT");
        }
    };


    /**
     * Provide local db
     */
    @i_2
    @f_2
    AppDatabase provideDatabase(@DatabaseName String databaseName, Context context) {
        // The database file is looked up by the name from provideDatabaseName.
        return androidx.room.w2.a(context, AppDatabase.class, databaseName).c(migration).f();
    }

    /**
     * Provide database name
     */
    @i_2
    @DatabaseName
    String provideDatabaseName() {
        // Changing this name makes existing installs open a new, empty database file instead of
        // their current one.
        return "mochien.db";
    }

    /**
     * Provide shared preference
     */
    @i_2
    @PrefName
    String provideSharedPrefName() {
        return "moichien_pref";
    }

    @i_2
    @f_2
    RemoteRepository provideRemoteRepository(ApiClient dataManager) {
        return new RemoteRepository(dataManager.getApiService());
    }


    /**
     * Exposes ApiClientImpl as ApiClient, the type provideRemoteRepository takes.
     */
    @i_2
    @f_2
    ApiClient bindCoreRepository(ApiClientImpl hubspotApi) {
        return hubspotApi;
    }

    @i_2
    DataSource provideDataSource() {
        return new DataSourceImpl();
    }

    @i_2
    @f_2
    DataManager bindDataManager(DataManagerImpl dataManager) {
        return dataManager;
    }

    /**
     * Provide local repository
     */
    @i_2
    @f_2
    LocalRepository bindLocalRepository(LocalRepositoryImpl localRepository) {
        return localRepository;
    }

    /**
     * Provide private key
     */
    @i_2
    @PrivateKey
    String provideKey() {
        // Relies on the static block above having loaded native-lib.
        return getPrivateKey();
    }

    // A native method that is implemented by the 'native-lib' native library,
    // which is packaged with this application.
    public native String getPrivateKey();


    /**
     * The Application object is handed out as Context, so holders get a context that outlives
     * every activity.
     */
    @i_2
    @f_2
    Context provideContext(Application application) {
        return application;
    }

    @i_2
    @f_2
    Gson provideGson() {
        // Only fields marked with @Expose are read or written. A model field without it is
        // silently skipped in both directions.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }


    @i_2
    @f_2
    AppDataSource bindAppDataSource(AppDataSourceImpl appDataSource) {
        return appDataSource;
    }


}
