/*
 * Builds the application-wide singleton graph from AppModule with the Application bound as an
 * instance. Screen components list it as a dependency and can reach only what it exposes through
 * provision methods.
 */
package com.nordanor.android.en.di.component;

import android.app.Application;

import com.nordanor.android.en.MochienApp;
import com.nordanor.android.en.di.module.AppModule;
import com.nordanor.android.en.source.manager.DataManager;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The application-wide graph over AppModule. Activity components depend on it.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(MochienApp app);

    /**
     * Provision method: without it, dependent components such as InjectionComponent could not
     * obtain DataManager.
     */
    DataManager dataManager();

    @Component.Builder
    interface Builder {
        /**
         * Binds the given Application into the graph; build() needs it set first.
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
