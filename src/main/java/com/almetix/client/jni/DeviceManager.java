/*
 * Static helpers for native code: forwarding results, exiting, reading screen heights, reporting a
 * notch flag, opening store or web links and reporting network state. Most answers are returned as
 * strings such as "0" or "1". Nearly all of them get their context from
 * Cocos2dxActivity.getContext().
 */
package com.almetix.client.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.almetix.utils.AndroidUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceManager
{
    private static String _packageName;

    public static void nativeCall(String keyNativeCall, String jsonStringResponse) {
        // Wraps the native method so Java callers such as ControllerActivity reach native code
        // through one public entry point.
        nativeCallAction(keyNativeCall, jsonStringResponse);
    }
    private static native void nativeCallAction(String keyNativeCall, String jsonStringResponse);

    public static void exit() {
        Log.e("DeviceManager", "============= exit() ================" + Cocos2dxActivity.getContext());
        ((Activity)Cocos2dxActivity.getContext()).finish();

        android.os.Process.killProcess(android.os.Process.myPid());
     }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // From API 17 getRealSize reports the full display. Older devices use the hidden
        // getRawWidth and getRawHeight through reflection, and if that fails size.y stays 0, so
        // the method returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            }
        }

        return size.y;
    }

    public static int getAppUsableScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // getSize leaves out some system decoration, so this value can be smaller than
        // getRealScreenHeight.
        display.getSize(size);
        return size.y;
    }
    private String get_packageName(){
        // An empty or null cache triggers the lookup, so the package name is read once and reused
        // after that.
        if(TextUtils.isEmpty(_packageName)){
            _packageName =  Cocos2dxActivity.getContext().getPackageName();
        }
        return _packageName;

    }
    public static String getCpuTime(){
        // Whole seconds since boot, including deep sleep and truncated, so 123456 ms becomes
        // "123".
        long timer=SystemClock.elapsedRealtime()/1000;
        return "" + timer;
    }
    public static String getSafeBottomMarginInPixels(){
        return "0";
    }
    // Reports "1" when the device has a display notch on Vivo, Oppo or Huawei
    public static String isIphoneX(){
        Context context = Cocos2dxActivity.getContext();
        // Any one of the three checks reporting a notch gives "1". Each check returns false when
        // its lookup throws.
        if(hasNotchInVivo(context) || hasNotchInOppo(context) || hasNotchInHuawei(context)) return "1";
        return "0";
    }
    private static boolean hasNotchInVivo(Context context){
        boolean ret=false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method[] mFtf = ftFeature.getDeclaredMethods();
            // Uses the first declared method named isFeatureSupport, ignoring case, and calls it
            // with the class object as receiver. Any exception, such as a missing class, leaves
            // the result false.
            if (mFtf == null) return false;
            for(int i = 0; i<mFtf.length; i++) {
                if(mFtf[i]==null) continue;
                Method m = mFtf[i];
                if (m.getName().equalsIgnoreCase("isFeatureSupport")) {

                    ret = (boolean) m.invoke(ftFeature, 0x00000020);

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  ret;
    }
    private static boolean hasNotchInHuawei(Context context){
        boolean ret=false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // Loaded by name at runtime, so when the class is absent the exception is printed and
            // false is returned.
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  ret;
    }
    private static boolean hasNotchInOppo(Context context){
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    private static String shopPkg="com.android.vending";
    public static void openDownloadUrl( String url){
        String id="";
        if(url.toLowerCase().contains( "details?id=")){
            id= url.substring( url.indexOf("details?id=")+ "details?id=".length());
            final Intent shoppingIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id="+id));
            shoppingIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            shoppingIntent.setPackage( shopPkg);
            Cocos2dxActivity.getContext().startActivity( shoppingIntent);

        }else{
            openUrl( url);
        }
    }
    public static void openUrl(String url)
    {
        Uri uri = Uri.parse( url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        Intent shoppingIntent = new Intent(Intent.ACTION_VIEW, uri);

        // Both intents are plain ACTION_VIEW intents on the same Uri. If no activity resolves,
        // startActivity throws, and the catch below prints the error instead of crashing.
        if(isIntentAvailable(Cocos2dxActivity.getContext(), shoppingIntent)){
            intent=  shoppingIntent;
        }

        try {
            Cocos2dxActivity.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
        // True when at least one activity can handle the intent.
        return list.size() > 0;
    }

    public static String getNetworkStatus() {
        String ret = "0";
        int result = AndroidUtil.getNetworkStatus(Cocos2dxActivity.getContext());
        // Maps the result of AndroidUtil.getNetworkStatus to a string: 0 gives "2", 1 gives "1",
        // and any other value gives "0".
        if(result == 0) {
            ret = "2";
        } else if(result == 1) {
            ret = "1";
        } else {
            ret = "0";
        }
        return ret;
    }
}
