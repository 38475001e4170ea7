/*
 * Hands a task to the Cocos2d-x GL thread through the current Cocos2dxActivity context.
 */
package com.almetix.plugin;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PluginWrapper {
    /**
     * Runs the task on the engine's GL thread.
     */
    public static void runOnGLThread(Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }
}
