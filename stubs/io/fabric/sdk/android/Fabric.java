// Stand-in for io.fabric.sdk.android.Fabric (Fabric, not served here): there is no crash-report
// service; with() only logs the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class Fabric {

    public static void with(Context context, Object... kits) {
        // Returns nothing and starts no kit; Fabric's with() initializes the kits and returns the
        // instance.
        Log.d("Fabric", "with " + Arrays.toString(kits));
    }
}
