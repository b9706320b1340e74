/*
 * Keeps a typed reference to the splash Lottie animation view, looked up once by id in the
 * inflated root; the field is null if the layout lacks that id.
 */
package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.nordanor.android.en.R;

public class ActivitySplashBinding extends ViewDataBinding {

    public final LottieAnimationView splashAnimation;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        splashAnimation = root.findViewById(R.id.splashAnimation);
    }
}
