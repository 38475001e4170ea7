/*
 * Checks that IAPWrapper, ShareWrapper and UserWrapper each send one native result. Each result
 * carries the plugin's class name in slash form, the code as a decimal string and the message
 * unchanged.
 */
package com.almetix.plugin;

import static org.junit.Assert.assertEquals;

import com.almetix.Game;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginWrapperTest {
    /**
     * One class implements all three interfaces, so a single instance can be passed to every
     * wrapper.
     */
    static class Plugin implements InterfaceIAP, InterfaceShare, InterfaceUser {
    }

    @Test
    public void resultsReachNativeCodeWithTheClassNameInSlashForm() {
        Game.launch();
        Plugin plugin = new Plugin();

        IAPWrapper.onPayResult(plugin, IAPWrapper.PAYRESULT_CANCEL, "cancelled");
        ShareWrapper.onShareResult(plugin, ShareWrapper.SHARERESULT_SUCCESS, "shared");
        UserWrapper.onActionResult(plugin, UserWrapper.ACTION_RET_LOGIN_FAILED, "denied");

        // The binary name with dots replaced by slashes; the nested class keeps its '$'.
        String name = "com/almetix/plugin/PluginWrapperTest$Plugin";
        // The expected codes are PAYRESULT_CANCEL as "2", SHARERESULT_SUCCESS as "0" and
        // ACTION_RET_LOGIN_FAILED as "1".
        assertEquals(Collections.singletonList(Arrays.asList(name, "2", "cancelled")), Game.calls("nativeOnPayResult"));
        assertEquals(Collections.singletonList(Arrays.asList(name, "0", "shared")), Game.calls("nativeOnShareResult"));
        assertEquals(Collections.singletonList(Arrays.asList(name, "1", "denied")), Game.calls("nativeOnActionResult"));
    }
}
