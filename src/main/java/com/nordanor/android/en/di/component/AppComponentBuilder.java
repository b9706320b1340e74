package com.nordanor.android.en.di.component;

/**
 * Hands out the builder Dagger generates for AppComponent.
 */
public final class AppComponentBuilder {

    private AppComponentBuilder() {
    }

    public static AppComponent.Builder builder() {
        return DaggerAppComponent.builder();
    }
}
