/*
 * Looks up an attribute id by name in the app's package at run time, obtains a one-entry
 * TypedArray for it from the AttributeSet, reads index 0 and recycles the array. Every getter goes
 * through obtain, so a null AttributeSet or an unknown name returns the default before any array
 * exists.
 */
package com.lorbebex.common.android.uiutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads the app's own attributes (R.attr) of a view by name, resolving references. Each getter
 * returns its default, or null, when the attribute is absent or there is no AttributeSet.
 */
public class CustomAttributesHelper {

    private final Context context;
    private final AttributeSet attrs;

    public CustomAttributesHelper(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
    }

    public int getInt(String attributeName, int defaultValue) {
        final TypedArray values = obtain(attributeName);
        if (values == null) {
            return defaultValue;
        }
        final int value = values.getInt(0, defaultValue);
        // The array is recycled after the read and must not be used afterwards, which is why the
        // value is copied into a local first.
        values.recycle();
        return value;
    }

    public int getDimensionPixelSize(String attributeName, int defaultValue) {
        final TypedArray values = obtain(attributeName);
        if (values == null) {
            return defaultValue;
        }
        final int value = values.getDimensionPixelSize(0, defaultValue);
        values.recycle();
        return value;
    }

    /**
     * @return the dimension converted to dips with DensityUtils.DIPY.
     */
    public float getDimensionAttributeInDipY(String attributeName, float defaultValue) {
        final TypedArray values = obtain(attributeName);
        if (values == null) {
            return defaultValue;
        }
        // hasValue is checked first because the default is already in dips; passing it to
        // getDimension would wrongly divide it by DIPY. Example: 40 px at a DIPY of 2 gives 20.
        final float value = values.hasValue(0) ? values.getDimension(0, 0) / DensityUtils.DIPY : defaultValue;
        values.recycle();
        return value;
    }

    public String getString(String attributeName) {
        final TypedArray values = obtain(attributeName);
        if (values == null) {
            return null;
        }
        final String value = values.getString(0);
        values.recycle();
        return value;
    }

    private TypedArray obtain(String attributeName) {
        if (attrs == null) {
            return null;
        }
        // getIdentifier returns 0 for a name it cannot find, and that case is handled just below.
        final int attributeId = context.getResources().getIdentifier(attributeName, "attr", context.getPackageName());
        if (attributeId == 0) {
            return null;
        }
        // The array holds only this one attribute, so its value sits at index 0.
        return context.obtainStyledAttributes(attrs, new int[] { attributeId });
    }
}
