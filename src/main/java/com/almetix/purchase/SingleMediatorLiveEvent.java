package com.almetix.purchase;

import android.util.Log;

import androidx.lifecycle.k_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.s_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link p_2} that notifies only one observer, once for each value set.
 */
public class SingleMediatorLiveEvent<T> extends p_2<T>
{
    private static final String TAG = "SingleMediatorLiveEvent";

    private final AtomicBoolean mPending = new AtomicBoolean(false);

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
                // The first wrapper to flip the flag delivers the value; later wrappers and
                // re-subscriptions see false and skip it.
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
        // The flag must be raised before super.setValue, or the dispatch it triggers would drop
        // the value.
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
