/*
 * Handles the buttons of a dialog that holds a PlusMinusButton. The positive button passes the
 * picker's value, in internal units, to the optional callback, and every button then dismisses the
 * dialog.
 */
package com.lorbebex.common.android.ui.plusminuslistener;

import android.content.DialogInterface;

import com.lorbebex.common.android.ui.plusminusbutton.PlusMinusButton;
import com.lorbebex.common.android.ui.simpledialog.SimpleDialog;

public class PlusMinusListener implements DialogInterface.OnClickListener {

	private PlusMinusButton plusMinusButton;
	private final ValueChangedListener valueChangedListener;

	public PlusMinusListener(SimpleDialog simpleDialog, PlusMinusButton plusMinusButton, ValueChangedListener listener) {
		this.plusMinusButton = plusMinusButton;
		this.valueChangedListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other buttons, or a null callback, skip reporting the value.
		if (which == DialogInterface.BUTTON_POSITIVE && valueChangedListener != null) {
			valueChangedListener.onValueChanged(plusMinusButton.getValue());
		}

		dialog.dismiss();
	}

	public interface ValueChangedListener {
		void onValueChanged(float value);
	}
}
