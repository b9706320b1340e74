/*
 * Dagger module that supplies the app-wide objects: a Room database upgraded by one hand-written
 * migration, qualified String values for the database name, the preferences name and a key read
 * from native code, a Gson instance, the Application as Context, and bindings from interfaces to
 * their implementations. Most are singletons, so every consumer shares one instance. The static
 * initializer loads the native library when the class is first used, before provideKey can reach
 * the native method.
 */
package com.nordanor.android.en.di.module;

import androidx.sqlite.db.SupportSQLiteDatabase;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;

import dagger.Module;
import dagger.Provides;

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

import javax.inject.Singleton;

/**
 * A module is a class that provides instances of other classes.
 */

@Module
public class AppModule {

    static {
        // Runs once, when the class is initialized. getPrivateKey has no Java body and needs this
        // library; if it cannot be loaded, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("native-lib");
    }

    /**
     * Upgrades an existing version 3 database to version 4 by adding columns. The builder is given
     * only this migration and no fallback, so Room has no path for any other version jump.
     */
    static final Migration migration = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Added TEXT columns are nullable, so existing rows simply get NULL.
            database.execSQL("ALTER TABLE courses ADD COLUMN outcome TEXT");
            database.execSQL("ALTER TABLE courses ADD COLUMN ja_outcome TEXT");
            database.execSQL("ALTER TABLE courses ADD COLUMN th_outcome TEXT");
            database.execSQL("ALTER TABLE courses ADD COLUMN ko_outcome TEXT");
            database.execSQL("ALTER TABLE courses ADD COLUMN active_language TEXT");

            //lesson
            database.execSQL("ALTER TABLE lessons ADD COLUMN en_title TEXT");
            database.execSQL("ALTER TABLE lessons ADD COLUMN en_description TEXT");
            // SQLite only accepts a new NOT NULL column if it has a non-null default, so existing
            // lessons receive 0.
            database.execSQL("ALTER TABLE lessons ADD COLUMN created_by INTEGER default 0 NOT NULL");
            database.execSQL("ALTER TABLE lessons ADD COLUMN updated_by INTEGER default 0 NOT NULL");
            database.execSQL("ALTER TABLE lessons ADD COLUMN created_at TEXT");
            database.execSQL("ALTER TABLE lessons ADD COLUMN updated_at TEXT");
            database.execSQL("ALTER TABLE lessons ADD COLUMN open_course INTEGER default 0 NOT NULL");
            database.execSQL("ALTER TABLE lessons ADD COLUMN expired_day TEXT");
        }
    };


    /**
     * Provide local db
     */
    @Provides
    @Singleton
    AppDatabase provideDatabase(@DatabaseName String databaseName, Context context) {
        // The context is the Application from provideContext, so the shared database is not tied
        // to any activity's lifetime.
        return Room.databaseBuilder(context, AppDatabase.class, databaseName).addMigrations(migration).build();
    }

    /**
     * Provide database name
     */
    @Provides
    @DatabaseName
    String provideDatabaseName() {
        // The @DatabaseName qualifier is what lets Dagger tell this String apart from the
        // @PrefName and @PrivateKey strings.
        return "mochien.db";
    }

    /**
     * Provide shared preference
     */
    @Provides
    @PrefName
    String provideSharedPrefName() {
        return "moichien_pref";
    }

    /**
     * Reads the service from the ApiClient binding once. Every consumer then shares that same
     * RemoteRepository.
     */
    @Provides
    @Singleton
    RemoteRepository provideRemoteRepository(ApiClient apiClient) {
        return new RemoteRepository(apiClient.getApiService());
    }


    /**
     * Dagger builds ApiClientImpl through its injectable constructor and hands it out under the
     * interface type.
     */
    @Provides
    @Singleton
    ApiClient bindApiClient(ApiClientImpl apiClient) {
        return apiClient;
    }

    /**
     * This binding is unscoped, so each injection point gets a new DataSourceImpl.
     */
    @Provides
    DataSource provideDataSource() {
        return new DataSourceImpl();
    }

    @Provides
    @Singleton
    DataManager bindDataManager(DataManagerImpl dataManager) {
        return dataManager;
    }

    /**
     * Provide local repository
     */
    @Provides
    @Singleton
    LocalRepository bindLocalRepository(LocalRepositoryImpl localRepository) {
        return localRepository;
    }

    /**
     * Provide private key
     */
    @Provides
    @PrivateKey
    String provideKey() {
        // This binding is unscoped, so the native call runs again on every injection.
        return getPrivateKey();
    }

    // A native method that is implemented by the 'native-lib' native library,
    // which is packaged with this application.
    public native String getPrivateKey();


    @Provides
    @Singleton
    Context provideContext(Application application) {
        return application;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }


    @Provides
    @Singleton
    AppDataSource bindAppDataSource(AppDataSourceImpl appDataSource) {
        return appDataSource;
    }


}
