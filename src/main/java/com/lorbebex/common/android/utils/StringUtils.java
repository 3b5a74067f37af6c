/*
 * Small string and number helpers for formatting values for display.
 */
package com.lorbebex.common.android.utils;

public class StringUtils {

    /**
     * "calorific" gives "Calorific". An empty string is returned as it is.
     */
    public static String capitalizeFirstLetter(String text) {
        if (text.isEmpty()) {
            return text;
        }
        // Only the first char is uppercased; the rest of the text is kept unchanged.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * @return 10 to the power of decimalPlaces: 0 gives 1, 1 gives 10.
     */
    public static int getDecimalDisplacement(int decimalPlaces) {
        int displacement = 1;
        for (int i = 0; i < decimalPlaces; i++) {
            // A zero or negative count skips the loop and gives 1.
            displacement *= 10;
        }
        return displacement;
    }
}
