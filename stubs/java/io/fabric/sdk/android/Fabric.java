// Stand-in for Fabric's crash-reporting SDK, which no registry here serves: it only lets
// MainActivity's start-up call run, and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Ignores its arguments and returns a new instance, unlike the real Fabric.with, which
     * initialises the kits it is given.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
