/*
 * Stand-in for the NumberPicker widget that the apps shipped as a copy of a platform-internal
 * class. Written for this library from what its callers use: a picker of an integer position
 * within a range, stepped by the increment and decrement buttons or set by typed text.
 */
package external.com.android.internal.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;

public class NumberPicker extends LinearLayout {

    /** Text shown by setTextToTemporaryUnknownValue until the position changes. */
    private static final String UNKNOWN_VALUE_TEXT = "?";

    public interface Formatter {
        String toString(int value);
    }

    public interface OnChangedListener {
        void onChanged(NumberPicker picker, int oldVal, int newVal);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EditText text;
    private Formatter formatter;
    private OnChangedListener listener;
    private int start;
    private int end;
    private int current;
    private long speed = 300;
    private boolean repeatIncrement;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            changeCurrent(current + (repeatIncrement ? 1 : -1));
            handler.postDelayed(this, speed);
        }
    };

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);

        ((NumberPickerButton) findViewById(R.id.increment)).setNumberPicker(this);
        ((NumberPickerButton) findViewById(R.id.decrement)).setNumberPicker(this);

        text = (EditText) findViewById(R.id.timepicker_input);
        text.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateInput();
                }
            }
        });
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                validateInput();
                return false;
            }
        });
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        updateView();
    }

    public void setInputFilterArray(InputFilter[] filters) {
        text.setFilters(filters);
    }

    /**
     * Milliseconds between steps while a button is held.
     */
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /**
     * The current position is moved into the new range.
     */
    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
        // The position is clamped into the new range here, unlike the platform's internal
        // NumberPicker, whose setRange resets the position to the start.
        current = Math.max(start, Math.min(end, current));
        updateView();
    }

    /**
     * Sets the position without telling the listener.
     */
    public void setCurrent(int current) {
        this.current = current;
        updateView();
    }

    public int getCurrentValue() {
        return current;
    }

    public String formatNumber(int value) {
        return formatter != null ? formatter.toString(value) : String.valueOf(value);
    }

    /**
     * Maps typed text to a position; text that is no integer selects the start of the range.
     */
    protected int getSelectedPos(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return start;
        }
    }

    /**
     * Shows the value as unknown; the position is kept for the buttons to step from.
     */
    public void setTextToTemporaryUnknownValue() {
        text.setText(UNKNOWN_VALUE_TEXT);
    }

    public void setOnChangeListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Steps the position once up or down.
     */
    void step(boolean increment) {
        changeCurrent(current + (increment ? 1 : -1));
    }

    void startRepeating(boolean increment) {
        repeatIncrement = increment;
        handler.removeCallbacks(repeater);
        handler.post(repeater);
    }

    void stopRepeating() {
        handler.removeCallbacks(repeater);
    }

    private void validateInput() {
        final String str = text.getText().toString();
        if (str.isEmpty() || str.equals(UNKNOWN_VALUE_TEXT)) {
            updateView();
        } else {
            changeCurrent(getSelectedPos(str));
        }
    }

    /**
     * Moves to the position, kept within the range, and tells the listener when it changed.
     */
    private void changeCurrent(int newCurrent) {
        // A step past either end stays at that end here, unlike the platform's internal
        // NumberPicker, which wraps round to the other end.
        newCurrent = Math.max(start, Math.min(end, newCurrent));
        final int previous = current;
        current = newCurrent;
        updateView();
        if (previous != newCurrent && listener != null) {
            listener.onChanged(this, previous, newCurrent);
        }
    }

    private void updateView() {
        text.setText(formatNumber(current));
        text.setSelection(text.getText().length());
    }
}
