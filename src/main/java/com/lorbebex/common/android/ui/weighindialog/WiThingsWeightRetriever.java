package com.lorbebex.common.android.ui.weighindialog;

import android.content.Context;
import android.widget.Toast;

import com.withings.example.contentresolver.HealthData;
import com.withings.example.contentresolver.PublicContentHandler;
import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.utils.DebugUtils;

import java.util.ArrayList;

public class WiThingsWeightRetriever {
    private static final String LOG = WiThingsWeightRetriever.class.getSimpleName();
	private Context appContext;
	private PublicContentHandler wiThingsContent;

	public WiThingsWeightRetriever(Context appContext) {
		this.appContext = appContext;
		// The content handler reads through the given context's content resolver.
		wiThingsContent = new PublicContentHandler(appContext.getContentResolver());
	}
	
	/**
	 * Try to get the weight from the WiThings scale using the
	 * WiThings API. 
	 * @return the latest weight (in kilograms), or null if there was a problem reading in the weight.
	 */
	public Float getWeightFromWiThingsScale() {
		Float weightInKg = null;
		try {
            HealthData.User user = wiThingsContent.getCurrentUser();
            long userId = user.userID;
            ArrayList<HealthData.WeightMeasure> weights = wiThingsContent.getAllWeightMeasures(userId);
            // The last measure in the returned list is treated as the latest one.
            HealthData.WeightMeasure lastWeight = weights.get(weights.size()-1);
            float weightValue = lastWeight.weightValue;
            DebugUtils.debugLog(LOG, "Read in weight from WiThings scale: " + weightValue);
            // The value is reported as is, in kilograms.
            weightInKg = lastWeight.weightValue;
        } catch (PublicContentHandler.NoUsersException e) {
            // A missing user and missing measures each show their message and return null, so
            // callers leave the weight unchanged.
            Toast.makeText(appContext, R.string.weight_loss_withings_no_user_message, Toast.LENGTH_LONG).show();
        } catch (PublicContentHandler.NoMeasuresException e) {
            Toast.makeText(appContext, R.string.weight_loss_withings_no_measure_message, Toast.LENGTH_LONG).show();
        }
		return weightInKg;
	}

	/**
	 * Check if the WiThings app is installed.
	 * @return true if the Withings app is installed.
	 */
	public boolean isWithingsAppInstalled() {
		return wiThingsContent.isWithingsAppInstalled(appContext);
	}

}
