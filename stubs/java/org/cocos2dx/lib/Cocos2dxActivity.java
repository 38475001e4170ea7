/*
 * Stand-in for the Cocos2d-x engine's host activity. The engine itself (GL surface, renderer and
 * native game) is not rebuilt here: this holds only what the project calls, so that the activity
 * starts and its static helpers have a context.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    protected FrameLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    /** The engine shows or hides the navigation bar with this; there is no engine view here. */
    public void setEnableVirtualButton(boolean enable) {
    }

    /**
     * The engine runs this on its GL thread. There is no GL thread here, so it runs on the UI
     * thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // The layout stays empty; the engine's activity also puts its GL view and text field in
        // it.
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }
}
