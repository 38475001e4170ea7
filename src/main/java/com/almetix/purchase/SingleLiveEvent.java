package com.almetix.purchase;

import android.util.Log;

import androidx.lifecycle.k_2;
import androidx.lifecycle.r;
import androidx.lifecycle.s_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that notifies only one observer, once for each value set.
 */
public class SingleLiveEvent<T> extends r<T>
{
    private static final String TAG = "SingleLiveEvent";

    public final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(k_2 owner, final s_2<? super T> observer)
    {
        if (hasActiveObservers())
        {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward only values that are still pending
        super.observe(owner, new s_2<T>()
        {
            @Override
            public void a(T t)
            {
                // compareAndSet clears the flag on first delivery, so only one wrapped observer
                // receives each value.
                if (mPending.compareAndSet(true, false))
                {
                    observer.a(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t)
    {
        // The flag is set before dispatch so the notification this call triggers finds the value
        // pending.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Notifies the observer with a null value.
     */
    public void call()
    {
        setValue(null);
    }
}
