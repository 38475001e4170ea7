/*
 * Forwards login and logout outcomes from a user plugin to native code, posting each one to the GL
 * thread through PluginWrapper.runOnGLThread so that nativeOnActionResult runs there.
 */
package com.almetix.plugin;

public class UserWrapper
{
  /**
   * Codes passed as errorCode: 0 and 1 report a login, 2 a logout.
   */
  public static final int ACTION_RET_LOGIN_SUCCEED  = 0;
  public static final int ACTION_RET_LOGIN_FAILED   = 1;
  public static final int ACTION_RET_LOGOUT_SUCCEED = 2;
    
  public static native void nativeOnActionResult(String classObj, int ret, String msg);

  /*
   * The native callback is called on the GL thread.
   */
  public static void onActionResult(final InterfaceUser obj, final int errorCode, final String errorMsg)
  {
    PluginWrapper.runOnGLThread(new Runnable() {
	    @Override
	    public void run() {
	      nativeOnActionResult(obj.getClass().getName().replace('.', '/'), errorCode, errorMsg);
	    }
	  });
  }
}
