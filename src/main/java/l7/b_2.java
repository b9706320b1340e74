/*
 * Passes a throwable to the platform's uncaught-exception pre-handler, but only on Android API 26
 * and 27. D looks up Thread.getUncaughtExceptionPreHandler by reflection the first time it runs
 * and keeps the outcome in _preHandler. Later calls reuse that outcome, so a failed lookup is
 * never retried.
 */
package l7;

import Q6.g_2;
import Q6.i;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import k7.z_2;

public final class b_2 extends Q6.a_2 implements g_2 {
    // Holds this until the reflective lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public b_2() {
        super(z_2.a);
    }

    public final void D(i context, Throwable throwable) throws IllegalAccessException, InvocationTargetException {
        // The platform pre-handler is only consulted on API 26 and 27.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Thread.UncaughtExceptionHandler handler = null;
            Method method;
            Object object = this._preHandler;
            // Any value other than this, including null, means the lookup has already run.
            if (object != this) {
                method = (Method) object;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // The method is invoked with a null receiver, so it is only kept if it is
                    // public and static.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }
                this._preHandler = method;
            }
            object = method != null ? method.invoke(null, new Object[0]) : null;
            // The instanceof test also skips a null return value.
            if (object instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) object;
            }
            if (handler != null) {
                // The throwable is reported against the thread that is calling D.
                handler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
