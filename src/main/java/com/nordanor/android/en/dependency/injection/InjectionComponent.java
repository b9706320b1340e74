package com.nordanor.android.en.dependency.injection;

import com.nordanor.android.en.dependency.PerActivity;
import com.nordanor.android.en.di.component.AppComponent;
import com.nordanor.android.en.di.module.ActivityModule;

import dagger.Component;

/**
 * A screen's graph: the app-wide graph plus the screen's own module.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface InjectionComponent extends ActionHandler {
}
