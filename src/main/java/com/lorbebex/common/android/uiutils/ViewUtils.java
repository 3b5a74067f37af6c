package com.lorbebex.common.android.uiutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Some utility methods for dealing with views.
 */
public class ViewUtils {
    /**
     * Sets the visibility of a view only if the visibility is actually different. If the desired visibility matches the
     * current one, no work is done.
     * 
     * @param view - the view to change visibility for.
     * @param setVisibility - if true, the view becomes visible; otherwise gone.
     * 
     * @return true if the visibility was changed; false if it's still the same.
     */
	public static boolean setVisibilityIfChanged(final View view, final boolean setVisibility) {
		boolean visibilityChanged = true;

		// INVISIBLE counts as neither state: true turns it VISIBLE, and false turns it GONE, in
		// both cases reporting a change.
		if (setVisibility && (view.getVisibility() != View.VISIBLE)) {
			view.setVisibility(View.VISIBLE);
		} else if (!setVisibility && (view.getVisibility() != View.GONE)) {
			view.setVisibility(View.GONE);
		} else {
			visibilityChanged = false;
		}

		return visibilityChanged;
	}

    public static void setDefaultBackground(final View v, final AttributeSet attrs, final int resid) {
        if (!hasAndroidXmlParameter(attrs, "background")) {
            v.setBackgroundResource(resid);
        }
    }

    /**
     * A null AttributeSet counts as "not present", so views built in code always get the default
     * background.
     */
    private static boolean hasAndroidXmlParameter(final AttributeSet attrs, final String param) {
        return attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", param) != null;
    }

    /**
     * Sets the text on a text view if it's different.
     * 
     * @param textView - the text view to change text on
     * @param newText - the text to display
     * 
     * @return true if the text was different and was changed; otherwise false.
     */
	public static boolean setTextIfChanged(final TextView textView, final String newText) {
		boolean changed = false;
		// A null newText never equals the current text, so it is always passed to setText and
		// reported as changed.
		if (!textView.getText().equals(newText)) {
			textView.setText(newText);
			changed = true;
		}
		return changed;
	}

	/**
	 * Makes a new SpannableString with a superscripted area within it.
	 * 
	 * @param htmlText A string with HTML-like tags (specifically, one with the &lt;sup&gt; tag).
	 * @param superscriptedAreaStart Starting index of the superscripted area within the string.
	 * @param superscriptedAreaEnd One past the ending index of the superscripted area within the string.
	 * @param size Size of the font to use in the superscripted area.
	 * @return The new {@link SpannableString};
	 */
	public static SpannableString makeSuperscript(final String htmlText, final int superscriptedAreaStart,
			final int superscriptedAreaEnd, int size) {
		// The span indices refer to the parsed text, not the raw HTML. For example,
		// "x<sup>2</sup>" becomes "x2", so the superscript covers 1 to 2. Indices past the parsed
		// length make setSpan throw.
		final Spanned styledResults = Html.fromHtml(htmlText);
		final SpannableString results = new SpannableString(styledResults);
	
		final TextAppearanceSpan span;
		// Size is a pixel size, and the other appearance fields are left unset.
		span = new TextAppearanceSpan(null, Typeface.NORMAL, size, null, null);
		results.setSpan(span, superscriptedAreaStart, superscriptedAreaEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return results;
	}

	/**
	 * buttonId must exist in the activity's current content view, or setOnClickListener fails on a
	 * null view.
	 */
	public static View findAndInitializeButton(final Activity parentActivity, final int buttonId, final View.OnClickListener onClickListener) {
		final View buttonView = parentActivity.findViewById(buttonId);
		buttonView.setOnClickListener(onClickListener);
		return buttonView;
	}

    /**
     * This is a fixed width estimate by character count. For example, "7" gives 11, "42" gives 15,
     * and "123" or an empty string gives 20.
     */
    public static float getPixelWidth(final String numberStr) {
        float pixels;
        if (numberStr.length() == 1) {
            pixels = 11;
        } else if (numberStr.length() == 2){
            pixels = 15;
        } else {
            pixels = 20;
        }
        return pixels;
    }

        /**
     * Removes the view from its parent, if possible.
     * @param view
     */
    public static void disconnectViewFromParent(View view) {
        // The parent is assumed to be a ViewGroup; any other ViewParent makes this cast throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public static void setTextViewWithHtmlText(View parentView, int textViewResourceId, int htmlStringResourceId) {
        String htmlString = parentView.getContext().getString(htmlStringResourceId);

        setTextViewWithHtmlText(parentView, textViewResourceId, htmlString);
    }

    public static void setTextViewWithHtmlText(View parentView, int textViewResourceId, String htmlString) {
        // Load from XML layout
        final TextView headerMessageBox = (TextView) parentView.findViewById(textViewResourceId);

        // Process HTML codes in text boxes
        headerMessageBox.setText(Html.fromHtml(htmlString));
    }

    public static void setText(final Activity parentActivity, final int textViewId, final int stringResourceId) {
        ((TextView) parentActivity.findViewById(textViewId)).setText(stringResourceId);
    }

    public static SpannableString underlineText(final String text) {
        final SpannableString results = new SpannableString(text);
        // The span covers the whole text with no flags; an empty string gets a zero-length span.
        results.setSpan(new UnderlineSpan(), 0, results.length(), 0);
        return results;
    }

    /**
     * The view is inflated without a root, so its layout params are set explicitly. It is measured
     * with exact specs and then laid out at (0,0), so it reports the given pixel size without ever
     * being attached to a parent.
     */
    public static View inflateLayoutAtFixedSize(final Context context, final int layoutId, final int width, final int height) {
        final View newView;
        newView = View.inflate(context, layoutId, null);

        newView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        newView.measure(widthSpec, heightSpec);

        // perform layout to set view coordinates
        newView.layout(0, 0, width, height);

        return newView;
    }
}
