/*
 * Broadcasts unit-preference changes from the Noom app to Calorific and CardioTrainer. Both
 * methods send only when running in the Noom package. Each uses its own action, but both share the
 * same boolean extra key, which says whether imperial units are used.
 */
package com.lorbebex.noom;

import android.content.Context;
import android.content.Intent;

public class SettingsSynchronizationUtils
{
    /**
     * Intent that Noom sends to Calorific when Noom settings change
     */
    public static final String CALORIFIC_SETTINGS_CHANGED_INTENT_ACTION = "com.lorbebex.calorific.SettingsChanged";
    public static final String EXTRA_USE_IMPERIAL_UNITS = "com.lorbebex.calorific.EXTRA_USE_IMPERIAL_UNITS";


    /**
     * Intent that Noom sends to CardioTrainer when Noom settings change
     */
    public static final String CARDIO_TRAINER_SETTINGS_CHANGED_INTENT_ACTION = "com.lorbebex.CardioTrainer.SettingsChanged";

    public static void maybeNotifyCalorificToUseImperialUnits(Context appContext, boolean usingImperialUnits )
    {
        // Outside the Noom package this call does nothing, so only Noom's settings changes reach
        // Calorific.
        if( NoomIntegrationUtils.isNoomPackage(appContext) )
        {
            appContext.sendBroadcast
                (
                    new Intent(CALORIFIC_SETTINGS_CHANGED_INTENT_ACTION)
                                .putExtra(EXTRA_USE_IMPERIAL_UNITS, usingImperialUnits)
                );
        }
    }

    public static void maybeNotifyCardioTrainerToUseImperialUnits(Context applicationContext, boolean usingImperialUnits)
    {
        if( NoomIntegrationUtils.isNoomPackage(applicationContext) )
        {
            applicationContext.sendBroadcast
                    (
                            new Intent(CARDIO_TRAINER_SETTINGS_CHANGED_INTENT_ACTION)
                                    .putExtra(EXTRA_USE_IMPERIAL_UNITS, usingImperialUnits)
                    );
        }
    }
}
