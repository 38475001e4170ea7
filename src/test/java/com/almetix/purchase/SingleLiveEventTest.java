/*
 * Runs the same observer sequence against SingleLiveEvent and SingleMediatorLiveEvent. Two
 * observers are registered, a value is set, a late observer is added, then call() is made. Both
 * classes must deliver each value to the first observer only, once, and call() must send null.
 */
package com.almetix.purchase;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {
    private LifecycleRegistry lifecycle;
    /**
     * The owner reads the field each time, so deliver can give every run its own fresh registry.
     */
    private final LifecycleOwner owner = () -> lifecycle;

    private List<String> deliver(MutableLiveData<String> event, Runnable call) {
        lifecycle = new LifecycleRegistry(owner);
        // Resumed, so observers are active and setValue delivers at once.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        List<String> delivered = new ArrayList<>();
        event.observe(owner, value -> delivered.add("first:" + value));
        event.observe(owner, value -> delivered.add("second:" + value));
        event.setValue("a");
        // Added after "a" was taken, so this observer must not receive the stored value.
        event.observe(owner, value -> delivered.add("late:" + value));
        call.run();
        return delivered;
    }

    @Test
    public void eachValueReachesOneObserverOnceAndCallSendsNull() {
        SingleLiveEvent<String> single = new SingleLiveEvent<>();
        SingleMediatorLiveEvent<String> mediator = new SingleMediatorLiveEvent<>();

        // Only the first observer appears, once for "a" and once for call()'s null.
        assertEquals(Arrays.asList("first:a", "first:null"), deliver(single, single::call));
        assertEquals(Arrays.asList("first:a", "first:null"), deliver(mediator, mediator::call));
    }
}
