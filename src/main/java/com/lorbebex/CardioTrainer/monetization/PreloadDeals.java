/*
 * Exposes the preload flag as a plain boolean, which stays false unless other code assigns a new
 * Flag.
 */
package com.lorbebex.CardioTrainer.monetization;

import com.lorbebex.common.android.utils.Flag;

public class PreloadDeals {

    /**
     * Whether this build comes preloaded on devices.
     */
    public static Flag<Boolean> IS_APP_PRELOADED = Flag.setValue(false);

    public static boolean isAppPreloaded() {
        return IS_APP_PRELOADED.value();
    }
}
