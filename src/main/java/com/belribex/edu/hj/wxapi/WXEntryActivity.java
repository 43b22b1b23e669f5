/*
 * Declares a subclass that adds no members to AbsWXCallbackActivity, so it inherits all of its
 * behaviour unchanged.
 */
package com.belribex.edu.hj.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
