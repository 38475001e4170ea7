/*
 * Launches the game at xhdpi and checks that both controllers exist and the Cocos2d-x context is
 * the activity. It also checks the banner height and that the application-start call reached
 * native code.
 */
package com.almetix.candydream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.almetix.Game;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class LaunchTest {
    @Test
    public void launchRegistersTheActivityAndReportsTheApplicationStart() {
        ControllerActivity activity = Game.launch().get();

        assertNotNull(activity._iapController);
        assertNotNull(activity._advertisementController);
        assertSame(activity, org.cocos2dx.lib.Cocos2dxActivity.getContext());
        // At xhdpi (density 2) the expected 100 px is 50 dp. AdvertisementTest expects 150 at
        // xxhdpi (density 3), which is also 50 dp.
        assertEquals("100", ControllerActivity.getAdBannerHeightInPixels());
        // A singleton of an empty list means exactly one call, with no arguments.
        assertEquals(Collections.singletonList(Collections.emptyList()), Game.calls("nativeCallOnApplicatinStart"));
    }
}
