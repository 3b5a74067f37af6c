/*
 * Declares the content URI and the column names, energy then fitness, that clients use to query
 * player status from a content provider.
 */
package com.lorbebex.moveyourbot.energyprovider;

import android.net.Uri;

public class PlayerStatusContentProviderSchema
{
    public static final Uri CONTENT_URI = Uri.parse("content://com.lorbebex.moveyourbot.playerstatus" );

    public final static String COLUMN_ENERGY = "energy";
    public final static String COLUMN_FITNESS = "fitness";

    public final static String[] COLUMN_NAMES = { COLUMN_ENERGY, COLUMN_FITNESS };


}
