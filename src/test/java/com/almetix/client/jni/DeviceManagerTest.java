/*
 * Robolectric tests for DeviceManager's static helpers against a game launched at 360×640 dp
 * xhdpi. They cover screen heights, elapsed seconds, the safe margin, a screen system-feature
 * check, store and web URL opening, intent resolution, network codes, exit and forwarding to
 * native code. The static methods act on the launched activity, since the tests read started
 * intents and the finishing state from it.
 */
package com.almetix.client.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.almetix.Game;
import com.almetix.candydream.ControllerActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceManagerTest {
    private static final String MARKET = "market://details?id=com.game.tap.fruitfrozen";

    /**
     * JUnit creates a new instance per test method, so each test gets a freshly launched activity.
     */
    private final ControllerActivity activity = Game.launch().get();

    @Test
    public void screenHeightsAreTheDisplays() {
        // 640 dp at density 2 is 1280 px. Both heights are expected to equal it, with nothing
        // subtracted for system bars.
        assertEquals(1280, DeviceManager.getRealScreenHeight(activity));
        assertEquals(1280, DeviceManager.getAppUsableScreenHeight(activity));
    }

    @Test
    public void cpuTimeIsWholeSecondsSinceBootAndBottomMarginIsZero() {
        // idleFor advances the Robolectric clock by 125 s, which is a whole number of seconds. For
        // example, 100400 ms at the start gives 100, and the expected result is "225".
        long start = SystemClock.elapsedRealtime() / 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));

        assertEquals(String.valueOf(start + 125), DeviceManager.getCpuTime());
        assertEquals("0", DeviceManager.getSafeBottomMarginInPixels());
    }

    @Test
    public void notchIsReportedForTheOppoFeature() {
        assertEquals("0", DeviceManager.isIphoneX());
        // The feature is enabled after the first check, so the second call must read it again
        // rather than reuse an earlier answer.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals("1", DeviceManager.isIphoneX());
    }

    @Test
    public void downloadUrlOpensTheStoreListing() {
        // A store-listing web URL is expected to become a market URI with the same id, aimed at
        // the store package and started in a new task. Any other URL passes through unchanged with
        // no package.
        DeviceManager.openDownloadUrl("https://play.google.com/store/apps/details?id=other.game");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=other.game"), store.getData());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        DeviceManager.openDownloadUrl("https://example.com/game");
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/game"), other.getData());
        assertEquals(null, other.getPackage());
    }

    @Test
    public void intentIsAvailableOnlyWithAHandler() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET));
        // No activity resolves the market intent by default. Registering one ResolveInfo for the
        // same intent flips the answer to true.
        assertFalse(DeviceManager.isIntentAvailable(activity, market));

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        assertTrue(DeviceManager.isIntentAvailable(activity, market));

        DeviceManager.openUrl("https://example.com");
        assertEquals(Uri.parse("https://example.com"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void networkStatusIsWifiMobileOrNone() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Expected codes are "2" for Wi-Fi, "1" for mobile and "0" for none. These differ from
        // AndroidUtil.getNetworkStatus's 0, 1 and -1, so the two cannot be swapped.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("2", DeviceManager.getNetworkStatus());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("1", DeviceManager.getNetworkStatus());

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("0", DeviceManager.getNetworkStatus());
    }

    @Test
    public void exitFinishesTheActivityAndKillsTheProcess() {
        // exit is expected both to finish the activity and to kill this process's own pid, as
        // ShadowProcess records.
        DeviceManager.exit();

        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void nativeCallReachesNativeCode() {
        // The key and JSON must reach nativeCallAction unchanged, as one call.
        DeviceManager.nativeCall("shareAction", "{\"ok\":true}");

        assertEquals(Collections.singletonList(Arrays.asList("shareAction", "{\"ok\":true}")), Game.calls("nativeCallAction"));
    }
}
