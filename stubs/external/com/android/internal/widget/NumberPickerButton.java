/*
 * Stand-in for the button class of the NumberPicker widget copied from the platform. Written for
 * this library from its callers: the increment and decrement buttons of R.layout.number_picker.
 */
package external.com.android.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lorbebex.CardioTrainer.R;

/**
 * A click steps the picker up (id increment) or down (any other id); held down, it repeats.
 */
public class NumberPickerButton extends Button implements View.OnClickListener, View.OnLongClickListener {

    private NumberPicker numberPicker;

    public NumberPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setNumberPicker(NumberPicker numberPicker) {
        this.numberPicker = numberPicker;
    }

    @Override
    public void onClick(View v) {
        numberPicker.step(isIncrement());
    }

    @Override
    public boolean onLongClick(View v) {
        numberPicker.startRepeating(isIncrement());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            numberPicker.stopRepeating();
        }
        return super.onTouchEvent(event);
    }

    private boolean isIncrement() {
        return getId() == R.id.increment;
    }
}
