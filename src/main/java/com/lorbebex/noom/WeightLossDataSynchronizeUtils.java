/*
 * Sends a planned daily calorie target from Noom's weight-loss plan to Calorific by broadcast.
 * Only the Noom package sends it. The expected weekly loss is converted to a daily kilogram figure
 * and then to calories, and the result is attached as a float extra.
 */
package com.lorbebex.noom;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorbebex.CardioTrainer.weightloss.WeightlossPlanner;
import com.lorbebex.common.android.utils.DebugUtils;
import com.lorbebex.common.unitConversion.WeightConversionUtils;

public class WeightLossDataSynchronizeUtils
{
    /**
     * Intent that Noom sends to Calorific to set the planned daily calorie burn
     */
    public static final String SET_PLANNED_DAILY_CALORIE_BURN_INTENT_ACTION = "com.lorbebex.calorific.SetPlannedDailyCalorieBurn";
    public static final String EXTRA_DAILY_CALORIE_BURN_FROM_EXERCISE = "com.lorbebex.calorific.EXTRA_DAILY_CALORIE_BURN_FROM_EXERCISE";
    public static final String EXTRA_WEIGH_IN = "com.lorbebex.calorific.EXTRA_WEIGH_IN";

    public static void maybeSetActivityLevelInCalorific(Context applicationContext)
    {
        if( NoomIntegrationUtils.isNoomPackage(applicationContext) )
        {
            DebugUtils.debugVLog(Log.DEBUG, "WeighLossDataReceiver", "SetActivityLevelInCalorific");
            final WeightlossPlanner planner = new WeightlossPlanner(applicationContext);
            // Weekly loss is spread evenly over seven days, e.g. 0.7 kg per week gives 0.1 kg per
            // day.
            final float dailyWeightLoss = planner.getExpectedWeeklyWeightLoss() / 7f;

            // The converted value is sent as the daily calorie burn from exercise.
            final float caloriesFromDailyWeightLoss = WeightConversionUtils.convertKgToCalories(dailyWeightLoss);

            applicationContext.sendBroadcast(new Intent(SET_PLANNED_DAILY_CALORIE_BURN_INTENT_ACTION)
                .putExtra(EXTRA_DAILY_CALORIE_BURN_FROM_EXERCISE, caloriesFromDailyWeightLoss));
        }
    }
}
