/*
 * Central static hub through which shared code reaches app-specific behavior and checks which
 * sibling apps are present. initializeForNoom stores three callbacks in static fields. Until it
 * runs, or if it is given nulls, the pro, tab and access-code methods do nothing or report false.
 * Package checks either compare the running package name or ask SignedPackageInstalledChecker
 * whether a given package is installed.
 */
package com.lorbebex.noom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorbebex.common.android.utils.SignedPackageInstalledChecker;

public class NoomIntegrationUtils
{
    public static final String STARTED_FROM_NOOM_TRAINER_EXTRA = "STARTED_FROM_NOOM_TRAINER_EXTRA";

    /**
     * A missing extra defaults to false, so intents from any other launcher report that they were
     * not started from the trainer.
     */
    public static boolean wasStartedFromTrainer(final Intent intent)
    {
        return intent.getBooleanExtra(NoomIntegrationUtils.STARTED_FROM_NOOM_TRAINER_EXTRA, false);
    }

    public interface ProFeatureRequester
    {
        public boolean isPro(Context appContext);

        public void asynchronouslyRefreshProStatus(Context context, boolean forceRefreshNow, boolean shouldDeactivate);
    }

    public interface NoomTabCreator
    {
        void createTabController(Activity parentActivity, int tabHeaderId, int tabDrawableIdForFourTabs);
    }

    public interface AccessCodeChangeListener
    {
        void accessCodeChanged(Context context);
    }

    private static ProFeatureRequester proFeatureRequester;
    private static NoomTabCreator noomTabCreator;
    private static AccessCodeChangeListener accessCodeChangeListener;

    /**
     * Overwrites all three static hooks at once. A later call replaces earlier ones, and passing
     * null for one disables that hook.
     */
    public static void initializeForNoom(ProFeatureRequester proFeatureRequester, NoomTabCreator noomTabCreator, AccessCodeChangeListener listener)
    {
        NoomIntegrationUtils.proFeatureRequester = proFeatureRequester;
        NoomIntegrationUtils.noomTabCreator = noomTabCreator;
        NoomIntegrationUtils.accessCodeChangeListener = listener;
    }

    /**
     * True only when this code runs inside the com.lorbebex.noom app itself, not merely when it is
     * installed.
     */
    public static boolean isNoomPackage(Context appContext)
    {
        return appContext.getPackageName().equals("com.lorbebex.noom");
    }

    public static boolean isNoomInstalled(Context appContext)
    {
        // Short-circuits on the running package, so the app counts itself as installed without
        // asking the checker.
        return isNoomPackage(appContext) || SignedPackageInstalledChecker.checkForPackage(appContext, "com.lorbebex.noom");
    }

    public static boolean isCalorificInstalled(Context appContext)
    {
        return SignedPackageInstalledChecker.checkForPackage(appContext, "com.lorbebex.calorific");
    }

    public static boolean isCardioTrainerInstalled(Context appContext)
    {
        return SignedPackageInstalledChecker.checkForPackage(appContext, "com.lorbebex.CardioTrainer");
    }

    public static boolean isCardioTrainerOrCalorificInstalled(Context appContext)
    {
        return isCardioTrainerInstalled(appContext) || isCalorificInstalled(appContext);
    }

    public static void maybeCreateNoomTabController(Activity parentActivity, int tabHeaderId, int tabDrawableIdForFourTabs)
    {
        // Without a registered creator no tab controller is built, so callers need not check for
        // initialization first.
        if(noomTabCreator != null)
            noomTabCreator.createTabController(parentActivity, tabHeaderId, tabDrawableIdForFourTabs);
    }

    public static String getNoomFlurryKey(boolean development)
    {
        return development ? "FLURRY_DEBUG_KEY_PLACEHOLDER" : "FLURRY_RELEASE_KEY_PLACEHOLDER";
    }

    public static boolean isNoomProUser(Context context)
    {
        // Reports false rather than failing when no requester is registered.
        return proFeatureRequester != null && proFeatureRequester.isPro(context);
    }

    public static void asynchronouslyRefreshNoomProStatus(final Context context, boolean forceRefreshNow, boolean shouldDeactivate)
    {
        if (proFeatureRequester != null)
            proFeatureRequester.asynchronouslyRefreshProStatus(context, forceRefreshNow, shouldDeactivate);
    }

    public static void notifyAccessCodeChanged(Context context)
    {
        // The listener is optional; with none registered the change notification is dropped.
        if(accessCodeChangeListener != null)
            accessCodeChangeListener.accessCodeChanged(context);
    }

}
