/*
 * Supplies the screen's activity to the screen graph: provideActivity returns the same instance
 * that the constructor received, on every call.
 */
package com.nordanor.android.en.di.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    AppCompatActivity provideActivity() {
        return activity;
    }
}
