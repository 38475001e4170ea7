/*
 * Manages Google Mobile Ads for one Activity. initAds reads a JSON array of platform entries,
 * stores the ad unit ids of the "admob_mediation" entry, initializes the SDK and starts loading
 * rewarded, interstitial and app-open ads. Each loader posts its request to the UI thread and
 * keeps the loaded ad in a field. The ready and show methods check these fields and either show
 * the ad or start a new load, and the full-screen callback classes clear or reset the fields
 * afterwards. Results go back through AdvertisementListener, and a banner can be added to or
 * removed from the window.
 */
package com.almetix.platform.ads;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementController {

    /**
     * Banner unit id from parameters index 4; read only when showAdBanner builds a new view.
     */
    private String mAdmobBannerId;
    /**
     * Null whenever no banner is attached; showAdBanner creates it and hideAdBanner removes and
     * clears it.
     */
    private AdView mAdmobBannerAd;

    public String mAdmobAppOpenAdId;
    /**
     * Holds a loaded app-open ad until it is dismissed, when AppOpenFullScreenCallback clears it
     * and reloads.
     */
    public AppOpenAd mAdmobAppOpenAd = null;

    public String mAdmobInterstitialId;
    /**
     * Non-null means an interstitial is ready; InterstitialFullScreenCallback clears it once the
     * ad starts showing.
     */
    public InterstitialAd mAdmobInterstitialAd = null;

    public String mAdmobRewardedInterstitialId;
    public RewardedInterstitialAd mAdmobRewardedInterstitialAd = null;
    /**
     * Set to false at the start of showRewardedInterstitialAd and to true only when the user earns
     * that ad's reward.
     */
    public boolean isAdmobRewardedInterstitial;

    public RewardedAd mAdmobRewardedVideoAd = null;
    public String mAdmobRewardVideoId;
    /**
     * Reset by showAds and set by its earned-reward listener; RewardedFullScreenCallback passes it
     * to onShowResult on dismissal.
     */
    public boolean isAdmobRewarded;

    public String mDebugTag = "AdvertisementController";
    public Context mContext;
    public AdvertisementListener mAdvertisementListener;
    private FrameLayout mLayout;
    /**
     * onInitResult follows initialization, onLoadResult reports only rewarded-ad loads, and
     * onShowResult reports a rewarded-ad dismissal with whether the reward was earned.
     */
    public interface AdvertisementListener {
        void onInitResult(boolean bResult, String platform);
        void onLoadResult(boolean bResult, String platform, String msg);
        void onShowResult(boolean bResult, String platform);
        void onRewardedInterstitialShowResult(boolean bResult);
    }

    /**
     * The context must be an Activity, because every loader and every full-screen show casts it to
     * one.
     */
    public AdvertisementController(Context context, FrameLayout layout, AdvertisementListener listener) {
        mContext = context;
        mAdvertisementListener = listener;
        mLayout = layout;
    }

    /**
     * A plain request with no extras, shared by the four full-screen loaders; the banner builds
     * its own.
     */
    private AdRequest createAdmobAdRequest(){
        return new AdRequest.Builder().build();
    }
    /**
     * A failed load is ignored, so the field keeps its previous value (null after a dismissal)
     * until a later call succeeds.
     */
    public void createAndLoadAppOpenAd() {
        final AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                mAdmobAppOpenAd = appOpenAd;
                // The callback lets a dismissal clear this field and trigger the next load.
                appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(AdvertisementController.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        // The request is built on the calling thread, while the SDK load call is posted to the UI
        // thread.
        final AdRequest request = createAdmobAdRequest();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
            AppOpenAd.load(mContext, mAdmobAppOpenAdId,
                    request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
        }});
    }
    public void createAndLoadInterstitialAd() {
        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mAdmobInterstitialAd = interstitialAd;
                Log.i(mDebugTag, "onAdLoaded");
                mAdmobInterstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(AdvertisementController.this));

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(mDebugTag, loadAdError.getMessage());
                // Leaving the field null keeps isIntersitialAdsReady at "0" and makes
                // showIntersitialAds start a new load.
                mAdmobInterstitialAd = null;
            }
        };
        final AdRequest request = createAdmobAdRequest();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                InterstitialAd.load(mContext, mAdmobInterstitialId,
                        request, callback);
            }});
    }
    /**
     * This is the only loader that reports to the listener. It is called from initWithPlatform,
     * loadAdsWithPlatform and isAdReady.
     */
    private void createAndLoadRewardAd() {
        RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mAdmobRewardedVideoAd = rewardedAd;
                Log.e(mDebugTag, "onAdLoaded");
                mAdvertisementListener.onLoadResult(true, "admob_mediation", "");

                // The ad is also passed to the callback so that it can write it back into the
                // field when shown.
                mAdmobRewardedVideoAd.setFullScreenContentCallback(new RewardedFullScreenCallback(AdvertisementController.this, rewardedAd));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(mDebugTag, String.valueOf(loadAdError.getCode()));
                mAdmobRewardedVideoAd = null;
                // The error code is logged only; the listener always receives the fixed message
                // "load fail".
                mAdvertisementListener.onLoadResult(false, "admob_mediation", "load fail");
            }
        };
        final AdRequest request = createAdmobAdRequest();
        ((Activity)mContext).runOnUiThread(new Runnable() {
            public void run() {
                RewardedAd.load(mContext, mAdmobRewardVideoId,
                        request, callback);
            }});
    }
    /**
     * Initialization does not load this ad; the first load starts when
     * isLoadedRewardedInterstitialAd finds none ready.
     */
    public void createAndLoadRewardInterstitialAd() {
        RewardedInterstitialAdLoadCallback callback = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                mAdmobRewardedInterstitialAd = rewardedInterstitialAd;
                mAdmobRewardedInterstitialAd.setFullScreenContentCallback(new RewardedInterstitialFullScreenCallback(AdvertisementController.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(mDebugTag, String.valueOf(loadAdError.getCode()));
                mAdmobRewardedInterstitialAd = null;
            }
        };
        final AdRequest request = createAdmobAdRequest();
        ((Activity)mContext).runOnUiThread(new Runnable() {
            public void run() {
                RewardedInterstitialAd.load(mContext, mAdmobRewardedInterstitialId,
                        request, callback);
            }});
    }

    // region 액티비티 생명주기에 따라 광고 처리
    public void onPause() {

    }
    public void onResume() {

    }
    public void onDestroy() {
    }
    // endregion


    public static String getAndroidId(Context context){
        // Returns the device's Settings.Secure ANDROID_ID string for the given context.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // region 광고 초기화 및 로드
    public void initAds(String jsonString) {
        // If the whole string fails to parse, the stack trace is printed and no platform is
        // initialized. An example input is [{"platform":"admob_mediation","parameters":[...]}].
        try {
            JSONArray platformArray = new JSONArray(jsonString);
            for(int i = 0; i < platformArray.length(); i++) {
                JSONObject dataObj = platformArray.optJSONObject(i);
                initWithPlatform(dataObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadAds(String jsonString) {
        try {
            // Takes the same array format as initAds, but only starts a rewarded-ad reload for an
            // admob entry.
            JSONArray platformArray = new JSONArray(jsonString);
            for(int i = 0; i < platformArray.length(); i++) {
                JSONObject dataObj = platformArray.optJSONObject(i);
                loadAdsWithPlatform(dataObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initWithPlatform(JSONObject obj) {
        // The "upltv" entry and any unknown platform name do nothing here.
        String platform = obj.optString("platform");
        if("upltv".equals(platform)) {

        } else if("admob_mediation".equals(platform)) {
            // Both reward flags start false, so a stale reward cannot be reported before the first
            // show.
            isAdmobRewarded = false;
            isAdmobRewardedInterstitial = false;
            JSONArray jsonArray = obj.optJSONArray("parameters");
            // Parameter order is fixed: 0 rewarded, 1 interstitial, 2 app-open, 3 rewarded
            // interstitial, 4 banner unit id. A missing entry gives an empty string.
            mAdmobRewardVideoId = jsonArray.optString(0);
            mAdmobInterstitialId = jsonArray.optString(1);
            mAdmobAppOpenAdId = jsonArray.optString(2);
            mAdmobRewardedInterstitialId = jsonArray.optString(3);
            mAdmobBannerId = jsonArray.optString(4);

            // Three loads start right after SDK initialization.
            MobileAds.initialize(mContext);

            createAndLoadRewardAd();
            createAndLoadInterstitialAd();
            createAndLoadAppOpenAd();

            // Success is reported right after the loads start, without waiting for them to finish.
            // The rewarded outcome arrives later through onLoadResult.
            mAdvertisementListener.onInitResult(true, "admob_mediation");
        }
    }

    private void loadAdsWithPlatform(JSONObject obj) {
        String platform = obj.optString("platform");
        if("upltv".equals(platform)) {

        } else if("admob_mediation".equals(platform)) {
            createAndLoadRewardAd();
        }
    }
    // endregion

    // region 광고 준비됨
    public String isAdReady(String platform) {
        // Only the empty platform string is checked; any other value returns "" without looking at
        // any ad. For example, isAdReady("") with no rewarded ad starts a load and still returns
        // "".
        if("".equals(platform)) {
            if (mAdmobRewardedVideoAd != null){
                return "admob_mediation";
            }else{
                createAndLoadRewardAd();
            }
        }
        return "";
    }

    public boolean isLoadedRewardedInterstitialAd(){
        // When no ad is loaded, a load starts and false is returned, so the first call usually
        // returns false.
        if(mAdmobRewardedInterstitialAd != null){
            return true;
        }else{
            createAndLoadRewardInterstitialAd();
        }
        return false;
    }
    public String isIntersitialAdsReady() {

        // Returns "1" or "0" and never starts a load, unlike showIntersitialAds.
        if(mAdmobInterstitialAd != null){
            return "1";
        }else{
            return "0";
        }
    }
    // endregion

    // region 광고 표시하기
    public void showAds(String jsonString) {
        try {
            // Expects a JSON object such as {"platform":"admob_mediation"}. If no rewarded ad is
            // loaded, nothing is shown and the listener is not called.
            JSONObject obj = new JSONObject(jsonString);
            String platform = obj.optString("platform");
            if("upltv".equals(platform)) {

            } else if("admob_mediation".equals(platform)) {
                // The flag is reset before showing, so only a reward earned during this show sets
                // it.
                isAdmobRewarded = false;
                if (mAdmobRewardedVideoAd != null) {
                    mAdmobRewardedVideoAd.show((Activity) mContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("TAG", "The user earned the reward.");
                            isAdmobRewarded = true;
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String  showAppOpenAds(){
        // "1" means only that a show was posted to the UI thread, not that the ad appeared. "0"
        // means a load was started instead.
        if (mAdmobAppOpenAd != null ){

            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    // The field is read when the runnable runs on the UI thread, not when it was
                    // posted.
                    mAdmobAppOpenAd.show(((Activity) mContext));
                }});
            return  "1";
        } else {
            createAndLoadAppOpenAd();

            Log.d(mDebugTag, "The AppOpenAds wasn't loaded yet.");
            return  "0";
        }
    }

    public String showIntersitialAds(){
        // Returns "1" once the show is posted, or "0" after starting a new load.
        if(mAdmobInterstitialAd != null){
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    mAdmobInterstitialAd.show(((Activity)mContext));
                }});
            return  "1";
        }else{
            createAndLoadInterstitialAd();

            Log.d(mDebugTag, "The interstitial wasn't loaded yet.");
            return  "0";
        }
    }

    public void showRewardedInterstitialAd(){
        // The flag is cleared even when no ad is loaded and nothing is shown.
        isAdmobRewardedInterstitial = false;
        if (mAdmobRewardedInterstitialAd != null) {
            mAdmobRewardedInterstitialAd.show((Activity) mContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("TAG", "The user earned the reward.");
                    isAdmobRewardedInterstitial = true;
                }
            });
        }
    }
    // endregion


    // region 배너 광고 표시 및 숨기기
    public void showAdBanner()
    {
        // A second call while a banner is attached does nothing, so only one AdView is ever added.
        if (mAdmobBannerAd == null) {
            mAdmobBannerAd = new AdView(mContext);
            mAdmobBannerAd.setAdSize(AdSize.BANNER);
            mAdmobBannerAd.setAdUnitId(mAdmobBannerId);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mAdmobBannerAd.loadAd(adRequest);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // The AdView goes into its own panel window anchored to the bottom of the screen, not
            // into the activity's layout.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // FLAG_NOT_FOCUSABLE keeps key input focus away from the banner window.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.BOTTOM;

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(mAdmobBannerAd, params);
        }
    }
    public void hideAdBanner()
    {
        // The view is removed from the window manager, destroyed and cleared, so the next
        // showAdBanner builds and loads a new one.
        if (mAdmobBannerAd != null) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mAdmobBannerAd);
            mAdmobBannerAd.destroy();
            mAdmobBannerAd = null;
        }
    }
    // endregion

    public int getAdBannerHeightInPixels()
    {
        // Converts the fixed BANNER size height (50dp) to pixels for this context's density; for
        // example, density 2.0 gives 100.
        return AdSize.BANNER.getHeightInPixels(mContext);
    }

}
