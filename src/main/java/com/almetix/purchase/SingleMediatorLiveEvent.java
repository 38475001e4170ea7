package com.almetix.purchase;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link MediatorLiveData} that notifies only one observer, once for each value set.
 */
public class SingleMediatorLiveEvent<T> extends MediatorLiveData<T>
{
    private static final String TAG = "SingleMediatorLiveEvent";

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer)
    {
        if (hasActiveObservers())
        {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward only values that are still pending
        super.observe(owner, new Observer<T>()
        {
            @Override
            public void onChanged(T t)
            {
                // The first wrapper to flip the flag delivers the value; later wrappers and
                // re-subscriptions see false and skip it.
                if (mPending.compareAndSet(true, false))
                {
                    observer.onChanged(t);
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
