/*
 * Stand-in for Android's process start, which Robolectric leaves out: each test's application
 * finds the process state that a new process would have, and the manifest's provider is created.
 */
package com.almetix.stubs;

import android.app.Application;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.almetix.candydream.ControllerActivity;
import com.almetix.purchase.BillingDataSource;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

public class ProcessStartApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Robolectric keeps static state from one test to the next; a new process has none.
        Object owner = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "mRegistry", new LifecycleRegistry((ProcessLifecycleOwner) owner));
        set(ProcessLifecycleOwner.class, owner, "mStartedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "mResumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "mPauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "mStopSent", true);
        set(ControllerActivity.class, null, "_instance", null);
        set(BillingDataSource.class, null, "sInstance", null);
        StoreBillingClient.reset();
        NativeLibrary.calls.clear();

        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    private static void set(Class<?> type, Object target, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
