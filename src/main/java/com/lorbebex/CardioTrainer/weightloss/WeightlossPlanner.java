/*
 * Reads the planned weekly weight loss from the default shared preferences under one fixed key.
 */
package com.lorbebex.CardioTrainer.weightloss;

import android.content.Context;

import com.lorbebex.common.android.utils.ApplicationPreferences;

/**
 * The user's weight-loss plan, saved in the app's preferences.
 */
public class WeightlossPlanner {

    /**
     * Code that writes the plan must store a float under this key, or getFloat throws
     * ClassCastException.
     */
    public static final String KEY_EXPECTED_WEEKLY_WEIGHT_LOSS_IN_KG = "key_expected_weekly_weight_loss_in_kg";

    private final Context context;

    public WeightlossPlanner(Context context) {
        this.context = context;
    }

    /**
     * @return the planned loss in kilograms per week, 0 when no plan is saved.
     */
    public float getExpectedWeeklyWeightLoss() {
        return ApplicationPreferences.getApplicationPrefs(context).getFloat(KEY_EXPECTED_WEEKLY_WEIGHT_LOSS_IN_KG, 0f);
    }
}
