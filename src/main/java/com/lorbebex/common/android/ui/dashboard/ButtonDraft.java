/*
 * Holds the recipe for one dashboard button, and createButton turns it into a view in one of three
 * modes. The first mode finds an existing view by id under the window root and moves it into a new
 * wrapper. The second uses a view the caller supplies, and the third builds a view here from a
 * Look of text, style, image and background. The three factory methods choose the mode by setting
 * externalViewId and customView. Each view made here forwards touches to the pad controller so
 * flings over buttons still switch pages, and the custom and built views send clicks to an
 * activity launcher or to the pad's default listener.
 */
package com.lorbebex.common.android.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class ButtonDraft {

    private final ButtonPadController padController;
    /**
     * A positive value selects external mode; the internal factory stores -1 and the custom
     * factory 0, so neither of them reaches the external branch.
     */
    private int externalViewId;
    private Look look;
    private View customView;
    private Class<? extends Activity> activityToLaunch;

    /**
     * Values used to build the default button; an imageId or backgroundId of 0 means that image or
     * background is not applied.
     */
    public static class Look {
        public final int textStyleId;
        public final String text;
        public final int imageId;
        public final int backgroundId;

        public Look(String text, int textStyleId, int imageId, int backgroundId) {
            this.text = text;
            this.textStyleId = textStyleId;
            this.imageId = imageId;
            this.backgroundId = backgroundId;
        }
    }

    public static ButtonDraft createDraftForInternalButton(ButtonPadController padController, Look look,
                                               Class<? extends Activity> activityToLaunch) {
        return new ButtonDraft(padController, look, null, -1, activityToLaunch);
    }

    public static ButtonDraft createDraftForCustomButton(ButtonPadController padController, View customView,
                                                         Class<? extends Activity> activityToLaunch) {
        return new ButtonDraft(padController, null, customView, 0, activityToLaunch);
    }

    public static ButtonDraft createDraftForExternalButton(ButtonPadController padController, int externalViewId) {
        return new ButtonDraft(padController, null, null, externalViewId, null);
    }
    
    private ButtonDraft(ButtonPadController padController, Look look, View customView, int externalViewId,
                        Class<? extends Activity> activityToLaunch) {
        this.padController = padController;
        this.look = look;
        this.customView = customView;
        this.externalViewId = externalViewId;
        this.activityToLaunch = activityToLaunch;
    }

    public View createButton(View rootView) {
        View view;
        // External mode is checked first. The found view is detached from its current parent
        // before it is added to the wrapper, because a view can have only one parent; no click
        // listener is set on it here.
        if (externalViewId > 0) {
            view = new FrameLayout(rootView.getContext());
            View externalView = rootView.findViewById(externalViewId);
            ((ViewGroup) externalView.getParent()).removeView(externalView);
            view.setOnTouchListener(padController);
            externalView.setOnTouchListener(padController);
            ((ViewGroup) view).addView(externalView);
        } else if (customView != null) {
            customView.setOnClickListener(getButtonClickListener());
            customView.setOnTouchListener(padController);
            view = customView;
        } else {
            // The pad's activity: the root view of a window has a context from which no activity
            // can be started.
            view = createDefaultButton(padController.getContext());
        }
        return view;
    }

    /**
     * Without an activity class the listener given to the pad through setListener is used;
     * otherwise each call makes a new launcher.
     */
    private View.OnClickListener getButtonClickListener() {
        return (activityToLaunch == null) ? padController.getDefaultButtonClickListener() :
               new ActivityLaunchingClickListener(activityToLaunch);
    }

    private View createDefaultButton(Context context) {
        FrameLayout buttonLayout = new FrameLayout(context);
        buttonLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        buttonLayout.setOnTouchListener(padController);
        // The image resource id is reused as the view's id.
        buttonLayout.setId(look.imageId);

        View.OnClickListener listener = getButtonClickListener();
        buttonLayout.setOnClickListener(listener);

        if (look.backgroundId != 0) {
            buttonLayout.setBackgroundResource(look.backgroundId);
        }

        addTextAndImage(buttonLayout);

        return buttonLayout;
    }

    private void addTextAndImage(FrameLayout layout) {
        Context context = layout.getContext();

        TextView textView = new TextView(context);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(look.text);
        // Every label is made exactly two lines tall, so one-line labels take the same height as
        // two-line ones.
        textView.setLines(2);
        textView.setTextAppearance(context, look.textStyleId);
        layout.addView(textView);

        // The image is drawn above the text as a compound drawable of the same TextView rather
        // than as a separate view.
        if (look.imageId != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, look.imageId, 0, 0);
        }
    }

}
