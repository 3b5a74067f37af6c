package com.lorbebex.common.android.ui.topnavigationbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbebex.CardioTrainer.R;
import com.lorbebex.common.android.uiutils.ViewUtils;
import com.lorbebex.common.android.utils.DebugUtils;

/**
 * The navigation bar can be added to your activity either by calling setupActivityUi(yourActivityUiResourceId) (which will
 * set your activity's layout to include a TopNavigationBar at the top) or manually.
 * <p/>
 * You can associate this navigation bar with an action to perform when the users presses the back or action button (e.g.
 * navigating back)
 * <p>
 * If you choose to not add the TopNavigationBar automatically, you should call setOnNavigationButtonClickListener to add an
 * action
 */
public class TopNavigationBar extends LinearLayout implements View.OnClickListener {

    /**
     * Implement this listener to perform an action when the "previous" or "next" buttons
     * are pressed.
     */
    public interface OnNavigationButtonClickListener {
        /**
         * Finish this activity and return to the preceding activity
         */
        void onGoToPrevious();

        /**
         * Go to the "next" action this top navigation bar is associated with (e.g. new workout, start workout)
         */
        void onGoToNext();
    }

    private final Activity parentActivity;
    private final TextView titleText;
    private final View backButton;
    private final TextView backButtonText;
    private final View nextButton;
    private final TextView nextButtonText;
    private final ImageView nextButtonIcon;

    private OnNavigationButtonClickListener navigationListener;

    public TopNavigationBar(Activity parentActivity) {
        super(parentActivity);
        this.parentActivity = parentActivity;
        // Inflating into this view attaches the layout's children to the bar, so every
        // findViewById below must come after this call.
        inflate(parentActivity, R.layout.top_navigation_bar_layout, this);

        titleText = (TextView)findViewById(R.id.top_bar_header);
        backButton = findViewById(R.id.top_bar_back_button);
        // Only the back button is clickable from the start. The next button stays inert until
        // showActionButton, showNextButton or updateNextButton registers this class as its
        // listener.
        backButton.setOnClickListener(this);
        backButtonText = (TextView)findViewById(R.id.top_bar_back_button_text);
        nextButton = findViewById(R.id.top_bar_next_button);
        nextButtonText = (TextView)findViewById(R.id.top_bar_next_button_text);
        nextButtonIcon = (ImageView) findViewById(R.id.top_bar_action_button_view);
    }

    /*
     * To make the 'title' view expand to the full width, hide the back and next buttons from view.
     */
    public TopNavigationBar hideBackButton(){
    	// Only the listener is cleared and the text made INVISIBLE. INVISIBLE keeps its space, so
    	// the title does not get wider.
    	backButton.setOnClickListener(null);
        backButtonText.setVisibility(INVISIBLE);
        return this;
    }

    public TopNavigationBar hideNextButton(){
    	nextButton.setOnClickListener(null);
    	nextButtonText.setVisibility(INVISIBLE);
        return this;
    }
    
    /**
     * Hides both buttons, and show just the header.
     * This is a shortcut of calling {@link #hideBackButton()} {@link #hideNextButton()}
     */
    public TopNavigationBar showTitleWithFullWidth(){
    	hideBackButton();
    	// GONE removes the buttons from layout, so the title can take the freed width. The hide
    	// calls alone only clear listeners and text.
    	backButton.setVisibility(GONE);
    	hideNextButton();
    	nextButton.setVisibility(GONE);
        return this;
    }

    /**
     * Use this method to display an icon on the right button (e.g. a camera or a wrench) instead of text.
     *
     * @param drawableResId the icon resource id
     * @return this
     */
    public TopNavigationBar showActionButton(int drawableResId) {
        nextButtonIcon.setImageResource(drawableResId);
        // The icon and the text are never shown together on the next button.
        ViewUtils.setVisibilityIfChanged(nextButtonIcon, true);
        ViewUtils.setVisibilityIfChanged(nextButtonText, false);
        nextButton.setOnClickListener(this);

        return this;
    }

    /**
     * Use this method to set the "next" button to display a string (e.g. "next", "new workout", "start").
     *
     * @param stringId the string resource id
     * @return this
     */
    public TopNavigationBar showNextButton(int stringId) {
        maybeAdjustTextSize(stringId, nextButtonText);

        nextButtonText.setText(stringId);
        ViewUtils.setVisibilityIfChanged(nextButtonText, true);
        ViewUtils.setVisibilityIfChanged(nextButtonIcon, false);
        nextButton.setOnClickListener(this);

        return this;
    }

    /**
     * Use this method to replace the "back" text/button and set it to display a string (e.g. "back to top").
     *
     * @param stringId the string resource id
     * @return this
     */
    public TopNavigationBar setBackButtonText(int stringId) {
        backButtonText.setText(stringId);
        maybeAdjustTextSize(stringId, backButtonText);

        return this;
    }

    /**
     * Use this method to set the text caption for the title text in the center of the navigation area
     *
     * @param stringId the string resource id
     */
    public TopNavigationBar setTitleText(int stringId) {
        titleText.setText(stringId);
        return this;
    }

    /**
     * Use this method to set the text caption for the title text in the center of the navigation area
     *
     * @param string the string resource
     */
    public TopNavigationBar setTitleText(CharSequence string) {
        titleText.setText(string);
        return this;
    }
    /**
     * Set the listener of this class
     *
     * @param navigationListener listener for previous/next button clicked
     */
    public TopNavigationBar setOnNavigationButtonClickListener(OnNavigationButtonClickListener navigationListener) {
        this.navigationListener = navigationListener;
        return this;
    }

    public void onClick(View v) {
        // Only the back and next buttons register this class, so any other id reaches the
        // assertion.
        switch (v.getId()) {
            case R.id.top_bar_back_button: {
                if (navigationListener != null) {
                    navigationListener.onGoToPrevious();
                } else {
                    parentActivity.finish();
                }
                break;
            }
            case R.id.top_bar_next_button: {
                if (navigationListener != null) {
                    navigationListener.onGoToNext();
                }
                break;
            }
            default: {
                DebugUtils.assertError();
            }
        }
    }

    /**
     * Inflate the given layout and put it on the screen, under the TopNavigationBar
     *
     * @return this
     */
    public TopNavigationBar setupActivityUi(int contentLayoutId) {
        // A vertical wrapper with the bar added first keeps the bar on top. The content gets
        // weight 1 in createContentLayout and takes the remaining height.
        LinearLayout mainLayout = new LinearLayout(parentActivity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(this);
        mainLayout.addView(createContentLayout(parentActivity, contentLayoutId));
   
        parentActivity.setContentView(mainLayout);

        return this;
    }

    /**
     * Inflates the given layout with layout params that let it fill the remaining space below the bar.
     *
     * @param parentActivity the activity used for inflating
     * @param resourceLayoutID the layout to inflate
     * @return the inflated content layout
     */
    public static ViewGroup createContentLayout(Activity parentActivity, int resourceLayoutID) {
        // Inflating with a null root drops the layout params of the XML root, so they are set
        // below. The cast requires the layout's root to be a ViewGroup.
        ViewGroup contentLayout = (ViewGroup) inflate(parentActivity, resourceLayoutID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 together with match_parent height makes the content fill whatever height the
        // bar leaves in the vertical wrapper.
        params.weight = 1.0f;
        contentLayout.setLayoutParams(params);
        return contentLayout;
    }

    /**
     * Deal with the insidious problem of word wrapping in the finish/back buttons
     *
     * @param stringId the string id
     * @param textView the text view which will contain the string
     */
    private void maybeAdjustTextSize(int stringId, TextView textView) {
        // Sizes by length: more than 8 characters gets 10, 7 or 8 get 11, and everything else
        // gets 14.
        String string = parentActivity.getString(stringId);
        int length = string.length();
        if (length > 8) {
            textView.setTextSize(10);
        } else if (length == 7 || length == 8) {
            textView.setTextSize(11);
        } else {
            // set the default size, in case somebody called update previously
            textView.setTextSize(14);
        }
    }

    /**
     * Updates the next button with a different text and background
     *
     * @param stringNextButtonTextResId the string id of the text to show.
     * @param buttonBackgroundResId the resource id of the drawable used as the button.
     */
	public TopNavigationBar updateNextButton(int stringNextButtonTextResId, int buttonBackgroundResId) {
		// This does not call maybeAdjustTextSize, so the text keeps the size set by an earlier
		// call. The background is applied to the text view, not to the button.
		String text = nextButtonText.getResources().getString(stringNextButtonTextResId);
		this.nextButtonText.setText(text);
        ViewUtils.setVisibilityIfChanged(nextButtonText, true);
        ViewUtils.setVisibilityIfChanged(nextButtonIcon, false);
        nextButton.setOnClickListener(this);
		this.nextButtonText.setBackgroundResource(buttonBackgroundResId);
		return this;
	}
}
