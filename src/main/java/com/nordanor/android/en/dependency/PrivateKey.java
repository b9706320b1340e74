/*
 * Dagger qualifier; a binding matches only injection points carrying this same annotation.
 */
package com.nordanor.android.en.dependency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PrivateKey {
}
