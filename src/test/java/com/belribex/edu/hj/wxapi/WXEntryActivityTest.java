/*
 * Checks that WeChat can reach the app's callback. An explicit intent naming WXEntryActivity in
 * package com.belribex.edu.hj must resolve through the package manager to an activity marked
 * exported.
 */
package com.belribex.edu.hj.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatFindsTheExportedCallbackActivity() {
        Intent intent = new Intent().setClassName("com.belribex.edu.hj", "com.belribex.edu.hj.wxapi.WXEntryActivity");
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
    }
}
