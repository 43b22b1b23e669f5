// Stand-in for the uni-app SDK's JS module base; the host sets its page instance.
package io.dcloud.feature.uniapp.common;

public abstract class UniModule {

    public UniSDKInstance mUniSDKInstance;
}
