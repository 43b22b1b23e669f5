// Stand-in for the uni-app SDK's callback that hands JS a result.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
