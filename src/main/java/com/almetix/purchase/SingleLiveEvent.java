package com.almetix.purchase;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that notifies only one observer, once for each value set.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T>
{
    private static final String TAG = "SingleLiveEvent";

    public final AtomicBoolean mPending = new AtomicBoolean(false);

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
                // compareAndSet clears the flag on first delivery, so only one wrapped observer
                // receives each value.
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
