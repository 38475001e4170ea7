/*
 * Connects the Cocos2d-x game activity to the ad and purchase controllers, and sends their results
 * back to native code as strings. Public static entry points forward to the activity stored in
 * _instance. When no instance exists they do nothing or return a fixed fallback: "", false or "0".
 * Calls that change ads, or that start or set up purchases, run on the UI thread. Ready checks,
 * interstitial and app-open shows and the banner height run on the caller's thread. Results go out
 * through DeviceManager.nativeCall under the keys "videoAdAction", "rewardInterstitialAdAction"
 * and "purchaseAction".
 */
package com.almetix.candydream;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.game.tap.fruitfrozen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.almetix.client.jni.DeviceManager;
import com.almetix.platform.ads.AdvertisementController;
import com.almetix.purchase.PurchaseController;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ControllerActivity extends Cocos2dxActivity implements LifecycleObserver
{
	private static final String TAG = "ControllerActivity";
	/**
	 * Set only by an onCreate that passes the task-root check; while it is null, every static
	 * entry point falls back.
	 */
	private static ControllerActivity _instance;

	/**
	 * Both controllers stay null unless onCreate gets past the task-root check, which is why the
	 * lifecycle overrides null-check the ad controller.
	 */
	public PurchaseController _iapController;
	public AdvertisementController _advertisementController;

	/**
	 * Called by onApplicationStart each time the process lifecycle reaches ON_START.
	 */
	private static native void nativeCallOnApplicatinStart();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setEnableVirtualButton(false);
		super.onCreate(savedInstanceState);

		Log.e("===ControllerActivity", "packageName = " + getContext().getPackageName());

		// A non-root instance stops here, so it neither replaces _instance nor builds controllers
		// or registers the lifecycle observer.
		if (!isTaskRoot()) {
			return;
		}

		_instance = this;

		_iapController = new PurchaseController(this);
		// Each callback packs its arguments into a JSON object and sends the string back, for
		// example onLoadResult(false, "p", "timeout") gives status "load", result false, platform
		// "p" and errorMsg "timeout". A JSONException is only printed, and the object is still
		// sent with whatever keys were already put.
		_advertisementController = new AdvertisementController(this, mFrameLayout, new AdvertisementController.AdvertisementListener() {
			@Override
			public void onInitResult(boolean result, String platform) {
				JSONObject resultObj = new JSONObject();
				try {
					resultObj.put("status", "init");
					resultObj.put("result", result);
					resultObj.put("platform", platform);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				onCallbackAdvertisementResult(resultObj.toString());
			}

			@Override
			public void onLoadResult(boolean result, String platform, String errorMsg) {
				JSONObject resultObj = new JSONObject();
				try {
					resultObj.put("status", "load");
					resultObj.put("result", result);
					resultObj.put("platform", platform);
					resultObj.put("errorMsg", errorMsg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				onCallbackAdvertisementResult(resultObj.toString());
			}

			@Override
			public void onShowResult(boolean result, String platform) {
				JSONObject resultObj = new JSONObject();
				try {
					resultObj.put("status", "show");
					resultObj.put("result", result);
					resultObj.put("platform", platform);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				onCallbackAdvertisementResult(resultObj.toString());
			}

			@Override
			public void onRewardedInterstitialShowResult(boolean result) {
				JSONObject resultObj = new JSONObject();
				try
				{
					resultObj.put("status", "show");
					resultObj.put("result", result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				onCallbackRewardedInterstitialAdResult(resultObj.toString());
			}
		});

		// Observe the process lifecycle so onApplicationStart fires on ON_START
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/**
	 * runOnUiThread runs the task at once when already on the UI thread and otherwise queues it.
	 * The load therefore happens after this method returns when it is called from another thread.
	 */
	private void _loadAdvertisementPlatform(final String jsonString) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_advertisementController.loadAds(jsonString);
			}
		});
	}

	/**
	 * Drops the request silently when no root activity has been created yet.
	 */
	public static void loadAdvertisement(String jsonString) {
		if (_instance != null) {
			_instance._loadAdvertisementPlatform(jsonString);
		}
	}

	private void _initAdvertisementPlatform(final String jsonString) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_advertisementController.initAds(jsonString);
			}
		});
	}

	public static void initAdvertisement(String jsonString) {
		if (_instance != null) {
			_instance._initAdvertisementPlatform(jsonString);
		}
	}

	private String _isAdvertisementReady(String platform) {
		return _advertisementController.isAdReady(platform);
	}

	/**
	 * Unlike the load and show calls, this query runs on the caller's thread and returns the
	 * controller's answer directly.
	 */
	public static String isAdvertisementReady(String platform) {
		if (_instance == null) {
			return "";
		}

		return _instance._isAdvertisementReady(platform);
	}

	private void _showAdvertisementPlatform(final String jsonString) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_advertisementController.showAds(jsonString);
			}
		});
	}

	public static void showAdvertisement(String jsonString) {
		if (_instance != null) {
			_instance._showAdvertisementPlatform(jsonString);
		}
	}

	private boolean _isLoadedRewardedInterstitialAd() {
		return _advertisementController.isLoadedRewardedInterstitialAd();
	}

	public static boolean isLoadedRewardedInterstitialAd() {
		if (_instance == null) {
			return false;
		}

		return _instance._isLoadedRewardedInterstitialAd();
	}

	private void _showRewardedInterstitialAd() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_advertisementController.showRewardedInterstitialAd();
			}
		});
	}

	public static void showRewardedInterstitialAd() {
		if (_instance != null) {
			_instance._showRewardedInterstitialAd();
		}
	}

	private String _isIntersitialAdsReady() {
		return _advertisementController.isIntersitialAdsReady();
	}

	/**
	 * This and the next two pairs return "0" when there is no instance, and otherwise call the
	 * controller synchronously on the current thread.
	 */
	public static String isIntersitialAdsReady() {
		if (_instance == null) {
			return "0";
		}

		return _instance._isIntersitialAdsReady();
	}

	private String _showIntersitialAds() {
		return _advertisementController.showIntersitialAds();
	}

	public static String showIntersitialAds() {
		if (_instance == null) {
			return "0";
		}

		return _instance._showIntersitialAds();
	}

	private String _showAppOpenAds() {
		return _advertisementController.showAppOpenAds();
	}

	public static String showAppOpenAds() {
		if (_instance == null) {
			return "0";
		}

		return _instance._showAppOpenAds();
	}

	private String _getAdBannerHeightInPixels() {
		// String concatenation turns the controller's number into decimal text, so a height of 150
		// becomes "150".
		return "" + _advertisementController.getAdBannerHeightInPixels();
	}

	public static String getAdBannerHeightInPixels() {
		if (_instance == null) {
			return "0";
		}

		return _instance._getAdBannerHeightInPixels();
	}

	private void _showAdBanner() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_advertisementController.showAdBanner();
			}
		});
	}

	public static void showAdBanner() {
		if (_instance != null) {
			_instance._showAdBanner();
		}
	}

	private void _hideAdBanner() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				_advertisementController.hideAdBanner();
            }
        });
	}

	public static void hideAdBanner() {
		if (_instance != null) {
			_instance._hideAdBanner();
		}
	}

	private AdView adView;
	/**
	 * Builds a standard-size AdView, places it at the bottom of a new full-width RelativeLayout,
	 * starts an ad request, and lays that group over the existing content.
	 */
	public void initAdBottom() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		RelativeLayout _group = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(0, 0, 0, 0);
		_group.addView(adView, params);
		adView.loadAd(new AdRequest.Builder().build());
		addContentView(_group, params);
	}

	public static void onCallbackAdvertisementResult(String json_string) {
		// Sends the JSON built by the listener in onCreate to native code under the
		// "videoAdAction" key.
		DeviceManager.nativeCall("videoAdAction", json_string);
	}

	public static void onCallbackRewardedInterstitialAdResult(String json_string) {
		DeviceManager.nativeCall("rewardInterstitialAdAction", json_string);
	}

	public static void initPurchase(String json_config) {
		if (_instance != null) {
			_instance._initPurchase(json_config);
		}
	}

	private void _initPurchase(final String json_config) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_iapController.initIAPs(json_config);
			}
		});
	}

	public static void startPurchase(String product_id) {
		if (_instance != null) {
			_instance._purchase(product_id);
		}
	}

	private void _purchase(final String product_id) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_iapController.purchase(product_id);
			}
		});
	}

	/**
	 * Passes the product id as a raw string, not wrapped in JSON as the ad results are.
	 */
	public static void onPurchaseComplete(String productId) {
		DeviceManager.nativeCall("purchaseAction", productId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers activities that stopped early in onCreate and so have no
		// controller.
		if (_advertisementController != null)
			_advertisementController.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (_advertisementController != null)
			_advertisementController.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (_advertisementController != null)
			_advertisementController.onDestroy();
	}

	private void createLaunchImage() {
		mLaunchImageView = new ImageView(this);
		mLaunchImageView.setScaleType(ImageView.ScaleType.CENTER);
		// FIT_XY set below replaces the CENTER scale type, so the launch drawable is stretched to
		// fill the frame.
		mLaunchImageView.setImageDrawable(getResources().getDrawable(R.drawable.lauching));
		mLaunchImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mFrameLayout.addView(mLaunchImageView);

		// The launch image is removed only inside handleMessage, that is, when this handler
		// processes a message.
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mFrameLayout.removeView(mLaunchImageView);
			}
		};
	}

	public ImageView mLaunchImageView = null;

	/**
	 * Fires when the whole process comes to the foreground, not on each activity start; only the
	 * task-root instance registers for it in onCreate.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onApplicationStart() {
		Log.d(TAG, "onStart");
		nativeCallOnApplicatinStart();
	}
}
