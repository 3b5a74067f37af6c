/*
 * Stand-in for the data classes of the Withings scale app's content-provider client. Written for
 * this library from its callers; the scale app itself is not part of it.
 */
package com.withings.example.contentresolver;

public class HealthData {

    public static class User {
        public long userID;

        public User(long userID) {
            this.userID = userID;
        }
    }

    public static class WeightMeasure {
        /** Kilograms. */
        public float weightValue;

        public WeightMeasure(float weightValue) {
            this.weightValue = weightValue;
        }
    }
}
