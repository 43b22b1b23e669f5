// Stand-in for the uni-app SDK's mark on a method JS may call, kept for the host at run time.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UniJSMethod {
    boolean uiThread();
}
