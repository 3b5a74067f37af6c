/*
 * Activity whose own package name and application context both report com.lorbebex.noom, so code
 * that checks either one sees itself running in that package.
 */
package com.lorbebex.noom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** An activity of the Noom app: it and its application run in package com.lorbebex.noom. */
public class NoomPackageActivity extends Activity {
    @Override
    public String getPackageName() {
        return "com.lorbebex.noom";
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper is returned on every call.
        return new ContextWrapper(super.getApplicationContext()) {
            @Override
            public String getPackageName() {
                return "com.lorbebex.noom";
            }
        };
    }
}
