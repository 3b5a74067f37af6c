/*
 * Shows a dialog for entering a body weight and reports the chosen weight, in kilograms, through
 * OnWeightChangedListener. show() builds a fresh PlusMinusButton and SimpleDialog on each call and
 * registers a WeakDialogListener wrapper for clicks and cancels. onClick then handles OK, Cancel
 * and the neutral button, which reads a weight through WiThingsWeightRetriever or opens
 * WithingsBuyDialogController when the scale app is absent. After any button or a cancel, the
 * picker and dialog references are cleared, so a later call must go through show() again.
 */
package com.lorbebex.common.android.ui.weighindialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.CardioTrainer.memoryleaks.WeakDialogListener;
import com.lorbebex.common.android.ui.plusminusbutton.KilogramPoundConverter;
import com.lorbebex.common.android.ui.plusminusbutton.PlusMinusButton;
import com.lorbebex.common.android.ui.simpledialog.SimpleDialog;
import com.lorbebex.common.android.uiutils.DialogUtils;

import external.com.android.internal.widget.NumberPicker;

public class WeighInDialogController implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
		NumberPicker.OnChangedListener {
	/**
	 * Intent extra key; only its presence is checked, and when it is present, Cancel and the
	 * neutral button finish the parent activity after the dialog closes.
	 */
	public static final String RETURN_DIRECTLY_WHEN_DONE = "RETURN_DIRECTLY";
	/**
	 * The picker range is always held in kilograms; KilogramPoundConverter only changes what is
	 * displayed, so in pounds the bounds show as roughly 44 to 551.
	 */
	private static final int MINIMUM_WEIGHT_IN_KG = 20;
	private static final int MAXIMUM_WEIGHT_IN_KG = 250;

	private PlusMinusButton plusMinusButton;
	private Activity parentActivity;
	private boolean launchedFromWeightLossModule;
	private OnWeightChangedListener onWeightChangedListener;
	private SimpleDialog updateWeightDialog;
	private WeakDialogListener weakDialogListener;
	private final boolean isDisplayingImperialUnits;
    private WiThingsWeightRetriever wiThingsWeight;

    public interface OnWeightChangedListener {
        public void onWeightChanged(float weightInKg);
    }

	public WeighInDialogController(Activity parentActivity,
			OnWeightChangedListener onWeightChangedListener,
			boolean showImperialUnits,
			boolean launchedFromWeightLossModule) {
		this.parentActivity = parentActivity;
		this.launchedFromWeightLossModule = launchedFromWeightLossModule;
	    this.wiThingsWeight = new WiThingsWeightRetriever(parentActivity);
		this.isDisplayingImperialUnits = showImperialUnits;
		this.onWeightChangedListener = onWeightChangedListener;
		// The dialog is given this wrapper, built from this controller as both click and cancel
		// listener, instead of the controller itself.
		weakDialogListener = new WeakDialogListener(this, this);
	}

	public void show(float currentWeightInKg) {
		plusMinusButton = createAndInitializeWeightPicker(parentActivity, currentWeightInKg);

		final String dialogTitle = String.format(
				getString(R.string.weight_in_dialog_title_format),
				getString(R.string.weight_in_dialog_weight), 
				getDisplayedUnitString());

		updateWeightDialog = new SimpleDialog(parentActivity);
		updateWeightDialog.setTitle(dialogTitle);
		updateWeightDialog.setViewAsContent(plusMinusButton);
		updateWeightDialog.setButtonTextWithId(android.R.string.ok);
		updateWeightDialog.setNegativeButton(android.R.string.cancel);
		updateWeightDialog.setOnClickListener(weakDialogListener);
		updateWeightDialog.setOnCancelListener(weakDialogListener);
		updateWeightDialog.setNeutralButton(R.string.weight_loss_withings_get_button);
		updateWeightDialog.getNeutralButton().setTextSize(16);
		updateWeightDialog.show();

		// From the weight-loss module the picker shows a placeholder and OK stays disabled until
		// onChanged reports the first change, so a weight the user never touched cannot be
		// confirmed; elsewhere the current weight is shown and OK is usable at once.
		if (launchedFromWeightLossModule) {
            // setPositiveButtonEnabled reads the button from updateWeightDialog, so this branch
            // must run after the dialog is created.
            plusMinusButton.setTextToTemporaryUnknownValue();
			setPositiveButtonEnabled(false);

		} else {
			plusMinusButton.setValue(currentWeightInKg);
		}

		plusMinusButton.setOnChangeListener(this);
	}

	private String getDisplayedUnitString() {
		return isDisplayingImperialUnits ? 
				getString(R.string.weight_in_dialog_weight_unit_lb) : 
					getString(R.string.weight_in_dialog_weight_unit_kg);
	}


	private PlusMinusButton createAndInitializeWeightPicker(Context context, float currentWeightInKg) {
		final PlusMinusButton plusMinusButton = new PlusMinusButton(context);
		plusMinusButton.setValueTextSize(30);
		plusMinusButton.setInternalDisplayedUnitsConverter(new KilogramPoundConverter(isDisplayingImperialUnits));
        plusMinusButton.setRange(MINIMUM_WEIGHT_IN_KG, MAXIMUM_WEIGHT_IN_KG);
        plusMinusButton.setValue(currentWeightInKg);
		return plusMinusButton;
	}

	private void setPositiveButtonEnabled(boolean b) {
		Button button = updateWeightDialog.getPositiveButton();
		button.setEnabled(b);
	}
	
	public void onChanged(NumberPicker picker, int oldVal, int newVal) {
		setPositiveButtonEnabled(true);
	}

	/**
	 * OK reports the picker value; Cancel falls through to the shared close steps; the neutral
	 * button may report a weight read from the scale. Dismissing, dropping references and the
	 * optional finish happen in that order for every button.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
            // The null check covers a click arriving after removeReferencesToDialog has already
            // cleared the picker.
            if (plusMinusButton != null) {
                onWeightChangedListener.onWeightChanged(plusMinusButton.getValue());
            }
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			handleWiThingsButtonClick();
		}

        DialogUtils.safeDismiss(updateWeightDialog);
        removeReferencesToDialog();
        maybeFinishActivity(which);
	}

	/**
	 * Example: neutral button, extra present, scale app not installed gives false for the last
	 * clause, so the activity stays open beneath the buy dialog.
	 */
	private void maybeFinishActivity(int which) {
		final boolean isReturnDirectly = parentActivity.getIntent().hasExtra(RETURN_DIRECTLY_WHEN_DONE);

		// OK never finishes the activity. Cancel and the Withings button finish it only when the
		// extra is present, and the Withings button not when it opened the buy dialog instead.
		if (which != DialogInterface.BUTTON_POSITIVE && isReturnDirectly
				&& (which != DialogInterface.BUTTON_NEUTRAL || wiThingsWeight.isWithingsAppInstalled())) {
			parentActivity.finish();
		}
	}

	/**
	 * A null weight, which the retriever returns after showing its own message, leaves the
	 * listener uncalled and the previous weight unchanged.
	 */
	private void handleWiThingsButtonClick() {
        if (wiThingsWeight.isWithingsAppInstalled()) {
            Float weightInKg = wiThingsWeight.getWeightFromWiThingsScale();
            if (weightInKg != null) {
                onWeightChangedListener.onWeightChanged(weightInKg);
            }
        } else {
            WithingsBuyDialogController.showWithingsBuyDialog(parentActivity);
        }
    }

	/**
	 * A cancel (for example the back key) only clears references and never calls
	 * maybeFinishActivity, so the return-directly extra has no effect here.
	 */
	public void onCancel(DialogInterface dialog) {
        removeReferencesToDialog();
    }

    /** Drops the references to the dialog and its content so that they are not leaked. */
    private void removeReferencesToDialog() {
        plusMinusButton = null;
		updateWeightDialog = null;
	}

    private String getString(int resourceId) {
		return parentActivity.getString(resourceId);
	}
}
