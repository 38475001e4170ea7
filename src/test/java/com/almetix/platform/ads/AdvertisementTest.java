/*
 * Drives the AdMob mediation controller through ControllerActivity's static calls and checks what
 * reaches native code. Rewarded, interstitial, app-open and rewarded-interstitial ads are covered,
 * plus the window banner and the bottom banner. Loads complete only when the main looper is idled,
 * so assertions made before idle() see the unloaded state. Each test starts from a fresh launch
 * and reads the controller's ad fields directly.
 */
package com.almetix.platform.ads;

import static com.almetix.Game.idle;
import static com.almetix.Game.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.almetix.Game;
import com.almetix.candydream.ControllerActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AdvertisementTest {
    /**
     * One platform with five formats. The parameters list selects which formats are set up.
     */
    private static final String CONFIG =
            "[{\"platform\":\"admob_mediation\",\"parameters\":[\"rewarded\",\"interstitial\",\"app-open\",\"rewarded-interstitial\",\"banner\"]}]";

    private ControllerActivity activity;
    private AdvertisementController ads;

    @Before
    public void launch() {
        activity = Game.launch().get();
        ads = activity._advertisementController;
    }

    @Test
    public void initReportsInitThenTheRewardedLoad() throws Exception {
        ControllerActivity.initAdvertisement(CONFIG);
        idle();

        List<JSONObject> sent = sent("videoAdAction");
        assertEquals(2, sent.size());
        // Comparing whole strings ties the test to key insertion order: status, result, platform.
        assertEquals("{\"status\":\"init\",\"result\":true,\"platform\":\"admob_mediation\"}", sent.get(0).toString());
        assertEquals("load", sent.get(1).getString("status"));
        assertTrue(sent.get(1).getBoolean("result"));
        assertNotNull(ads.mAdmobInterstitialAd);
        assertNotNull(ads.mAdmobAppOpenAd);
    }

    @Test
    public void loadReportsSuccessAndFailure() throws Exception {
        ControllerActivity.initAdvertisement(CONFIG);
        idle();
        // Index 0 is init and index 1 is init's load, so index 2 is this explicit load, which must
        // succeed.
        ControllerActivity.loadAdvertisement(CONFIG);
        idle();
        // Re-initialising with a single empty parameter makes the next load fail. The last message
        // then carries result false and "load fail", and the rewarded ad field is null.
        ControllerActivity.initAdvertisement("[{\"platform\":\"admob_mediation\",\"parameters\":[\"\"]}]");
        idle();
        ControllerActivity.loadAdvertisement(CONFIG);
        idle();

        List<JSONObject> sent = sent("videoAdAction");
        assertTrue(sent.get(2).getBoolean("result"));
        JSONObject failed = sent.get(sent.size() - 1);
        assertEquals("load", failed.getString("status"));
        assertFalse(failed.getBoolean("result"));
        assertEquals("load fail", failed.getString("errorMsg"));
        assertNull(ads.mAdmobRewardedVideoAd);
    }

    @Test
    public void rewardedAdIsReadyOnceLoadedAndShowReportsTheReward() throws Exception {
        ControllerActivity.initAdvertisement(CONFIG);
        // Before idle the load hasn't finished, so no platform is ready. After idle the platform
        // name is returned, and asking for a different platform gives "".
        assertEquals("", ControllerActivity.isAdvertisementReady(""));
        idle();
        assertEquals("admob_mediation", ControllerActivity.isAdvertisementReady(""));
        assertEquals("", ControllerActivity.isAdvertisementReady("upltv"));

        // Shows on the named platform. The last videoAdAction must be a successful show for it.
        ControllerActivity.showAdvertisement("{\"platform\":\"admob_mediation\"}");
        idle();

        List<JSONObject> sent = sent("videoAdAction");
        assertEquals("{\"status\":\"show\",\"result\":true,\"platform\":\"admob_mediation\"}",
                sent.get(sent.size() - 1).toString());
    }

    @Test
    public void interstitialIsShownThenReloaded() {
        // "0" before init and "1" once loaded. After showing, a different interstitial instance
        // must be loaded, so the shown ad is replaced rather than reused.
        assertEquals("0", ControllerActivity.isIntersitialAdsReady());
        ControllerActivity.initAdvertisement(CONFIG);
        idle();
        InterstitialAd shown = ads.mAdmobInterstitialAd;
        assertEquals("1", ControllerActivity.isIntersitialAdsReady());

        assertEquals("1", ControllerActivity.showIntersitialAds());
        idle();

        assertNotNull(ads.mAdmobInterstitialAd);
        assertNotSame(shown, ads.mAdmobInterstitialAd);
    }

    @Test
    public void appOpenAdIsShownAndReloadedOrLoadedWhenMissing() {
        ControllerActivity.initAdvertisement(CONFIG);
        // Before the load completes showAppOpenAds returns "0", yet an ad exists after idle.
        // Showing then returns "1" and leaves a new instance in place.
        assertEquals("0", ControllerActivity.showAppOpenAds());
        idle();
        AppOpenAd shown = ads.mAdmobAppOpenAd;

        assertEquals("1", ControllerActivity.showAppOpenAds());
        idle();

        assertNotNull(ads.mAdmobAppOpenAd);
        assertNotSame(shown, ads.mAdmobAppOpenAd);
    }

    @Test
    public void rewardedInterstitialIsLoadedShownAndReported() throws Exception {
        ControllerActivity.initAdvertisement(CONFIG);
        // Not loaded until idle. After a show, exactly one rewardInterstitialAdAction is sent,
        // with only status and result and no platform. RewardedInterstitialFullScreenCallback
        // clears the ad field on dismissal.
        assertFalse(ControllerActivity.isLoadedRewardedInterstitialAd());
        idle();
        assertTrue(ControllerActivity.isLoadedRewardedInterstitialAd());

        ControllerActivity.showRewardedInterstitialAd();
        idle();

        List<JSONObject> sent = sent("rewardInterstitialAdAction");
        assertEquals(1, sent.size());
        assertEquals("{\"status\":\"show\",\"result\":true}", sent.get(0).toString());
        assertNull(ads.mAdmobRewardedInterstitialAd);
    }

    @Test
    public void bannerWindowIsAddedAndRemoved() {
        ShadowWindowManagerImpl windowManager =
                (ShadowWindowManagerImpl) shadowOf((WindowManager) activity.getSystemService(WindowManager.class));
        ControllerActivity.initAdvertisement(CONFIG);
        // Windows counted first because other windows may already exist. The banner must add
        // exactly one AdView window, and hiding must remove exactly that one.
        int windows = windowManager.getViews().size();

        ControllerActivity.showAdBanner();
        assertEquals(windows + 1, windowManager.getViews().size());
        assertTrue(windowManager.getViews().get(windows) instanceof AdView);
        // 50 dp at xxhdpi (density 3) is 150 px.
        assertEquals("150", ControllerActivity.getAdBannerHeightInPixels());

        ControllerActivity.hideAdBanner();
        assertEquals(windows, windowManager.getViews().size());
    }

    @Test
    public void bottomBannerIsInTheContentView() {
        activity.initAdBottom();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner's RelativeLayout is expected to be the last child of the content view,
        // holding the AdView as its first child.
        RelativeLayout group = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        assertTrue(group.getChildAt(0) instanceof AdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) group.getChildAt(0).getLayoutParams();
        // getRules() stores RelativeLayout.TRUE for a set verb, so this checks that the AdView is
        // pinned to the parent's bottom.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }
}
