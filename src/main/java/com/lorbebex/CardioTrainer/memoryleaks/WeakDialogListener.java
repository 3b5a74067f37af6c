/*
 * Wraps a click listener and a cancel listener in weak references and passes each dialog callback
 * on only while its target is still reachable. After a target has been collected, its callback is
 * dropped without error. Because the class implements both interfaces, one instance can be
 * registered for clicks and cancels on the same dialog.
 */
package com.lorbebex.CardioTrainer.memoryleaks;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Forwards dialog clicks and cancels to listeners held weakly, so that a dialog outliving its
 * activity does not keep the listeners alive.
 */
public class WeakDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final WeakReference<DialogInterface.OnClickListener> clickListener;
    private final WeakReference<DialogInterface.OnCancelListener> cancelListener;

    public WeakDialogListener(DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener) {
        // Either argument may be null; get() then returns null, and the matching callback does
        // nothing.
        this.clickListener = new WeakReference<DialogInterface.OnClickListener>(clickListener);
        this.cancelListener = new WeakReference<DialogInterface.OnCancelListener>(cancelListener);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // get() is read once into a local so the null check and the call see the same object, even
        // if collection happens between them.
        final DialogInterface.OnClickListener listener = clickListener.get();
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        final DialogInterface.OnCancelListener listener = cancelListener.get();
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }
}
