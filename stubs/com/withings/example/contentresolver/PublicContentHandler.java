/*
 * Stand-in for the Withings scale app's content-provider client, written for this library from
 * its callers. It queries the provider that the scale app (package com.withings.wiscale)
 * publishes under AUTHORITY; the scale app is not part of this library.
 */
package com.withings.example.contentresolver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public class PublicContentHandler {

    public static final String WITHINGS_PACKAGE = "com.withings.wiscale";
    public static final String AUTHORITY = "com.withings.wiscale.publiccontent";
    /** Rows of users, column COLUMN_USER_ID; the first row is the current user. */
    public static final Uri USERS_URI = Uri.parse("content://" + AUTHORITY + "/users");
    /** Rows of weight measures, columns COLUMN_USER_ID, COLUMN_WEIGHT and COLUMN_DATE. */
    public static final Uri WEIGHTS_URI = Uri.parse("content://" + AUTHORITY + "/weights");
    public static final String COLUMN_USER_ID = "userid";
    /** Kilograms. */
    public static final String COLUMN_WEIGHT = "weight";
    /** Milliseconds since the epoch. */
    public static final String COLUMN_DATE = "date";

    public static class NoUsersException extends Exception {
    }

    public static class NoMeasuresException extends Exception {
    }

    private final ContentResolver contentResolver;

    public PublicContentHandler(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public HealthData.User getCurrentUser() throws NoUsersException {
        final Cursor cursor = contentResolver.query(USERS_URI, new String[] { COLUMN_USER_ID }, null, null, null);
        if (cursor == null) {
            throw new NoUsersException();
        }
        try {
            if (!cursor.moveToFirst()) {
                throw new NoUsersException();
            }
            return new HealthData.User(cursor.getLong(0));
        } finally {
            cursor.close();
        }
    }

    /**
     * @return the user's measures, oldest first.
     */
    public ArrayList<HealthData.WeightMeasure> getAllWeightMeasures(long userId) throws NoMeasuresException {
        final Cursor cursor = contentResolver.query(WEIGHTS_URI, new String[] { COLUMN_WEIGHT },
                COLUMN_USER_ID + " = ?", new String[] { String.valueOf(userId) }, COLUMN_DATE + " ASC");
        final ArrayList<HealthData.WeightMeasure> measures = new ArrayList<HealthData.WeightMeasure>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    measures.add(new HealthData.WeightMeasure(cursor.getFloat(0)));
                }
            } finally {
                cursor.close();
            }
        }
        if (measures.isEmpty()) {
            throw new NoMeasuresException();
        }
        return measures;
    }

    public boolean isWithingsAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WITHINGS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
