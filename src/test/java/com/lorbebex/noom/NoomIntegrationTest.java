/*
 * Tests how NoomIntegrationUtils and related helpers depend on whether the running context reports
 * the package com.lorbebex.noom. Promos and broadcasts act only there, and signature matching
 * decides which packages count as installed. The hooks given to initializeForNoom are static, so
 * reset clears them and the experiment candidates after each test. The context wrapper and
 * NoomPackageActivity stand in for code running inside that package. Broadcasts are read back from
 * the application's shadow, because a ContextWrapper passes sendBroadcast on to its base context.
 */
package com.lorbebex.noom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.lorbebex.CardioTrainer.weightloss.WeightlossPlanner;
import com.lorbebex.common.android.uiutils.WebViewActivity;
import com.lorbebex.common.android.utils.ApplicationPreferences;
import com.lorbebex.common.monetization.ExperimentChooser;
import com.lorbebex.noom.NoomProOneTimeBannerController.BannerLocation;
import com.lorbebex.noom.promo.ProBackupPromoController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoomIntegrationTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Only the package name changes; preferences and broadcasts still go to the wrapped
     * application.
     */
    private final Context insideNoom = new ContextWrapper(application) {
        @Override
        public String getPackageName() {
            return "com.lorbebex.noom";
        }
    };

    @After
    public void reset() {
        ExperimentChooser.initializeCandidates();
        // Passing nulls replaces any hooks a test installed, so the next test does not see them.
        NoomIntegrationUtils.initializeForNoom(null, null, null);
    }

    /**
     * Builds a hidden view with a generated id and makes it the content view, so a controller can
     * find it by id and the test can watch its visibility.
     */
    private View promoViewIn(Activity activity) {
        View promo = new View(activity);
        promo.setId(View.generateViewId());
        promo.setVisibility(View.GONE);
        FrameLayout root = new FrameLayout(activity);
        root.addView(promo);
        activity.setContentView(root);
        return promo;
    }

    @Test
    public void proBackupPromoInsideNoomOpensTheHistoryBuyScreen() {
        ExperimentChooser.initializeCandidates(ExperimentChooser.Candidate.HISTORY_SCREENS_PRO_PROMO);
        // NoomPackageActivity reports the com.lorbebex.noom package, which is what activates the
        // promo here, unlike the plain activity in the next test.
        Activity activity = Robolectric.buildActivity(NoomPackageActivity.class).setup().get();
        View promo = promoViewIn(activity);

        ProBackupPromoController promoController = new ProBackupPromoController(activity, promo.getId(), BannerLocation.NOOM);
        assertTrue(promoController.isActive());
        assertEquals(View.VISIBLE, promo.getVisibility());

        // The click must start a WebViewActivity whose URL carries the history-screen feature
        // name.
        promo.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra(WebViewActivity.WEB_LINK).contains("?feature=noom_pro_history_screen_noom&"));
    }

    @Test
    public void proBackupPromoElsewhereStaysInactive() {
        ExperimentChooser.initializeCandidates(ExperimentChooser.Candidate.HISTORY_SCREENS_PRO_PROMO);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View promo = promoViewIn(activity);

        // The same candidate, shown in a plain activity at the other banner location, leaves the
        // promo inactive and never shows the view.
        assertFalse(new ProBackupPromoController(activity, promo.getId(), BannerLocation.CARDIOTRAINER).isActive());
        assertEquals(View.GONE, promo.getVisibility());
    }

    @Test
    public void installedChecksNeedTheSameSignature() {
        // No other package is installed yet, so the check starts false.
        assertFalse(NoomIntegrationUtils.isCardioTrainerOrCalorificInstalled(application));
        // installSignedWith signs this app with 0a0b0c, so the first package matches it and the
        // second, signed ffeedd, does not.
        NoomMarketDialogHelperTest.installSignedWith(application, "com.lorbebex.calorific", "0a0b0c");
        NoomMarketDialogHelperTest.installSignedWith(application, "com.lorbebex.noom", "ffeedd");

        assertTrue(NoomIntegrationUtils.isCalorificInstalled(application));
        assertTrue(NoomIntegrationUtils.isCardioTrainerOrCalorificInstalled(application));
        assertFalse(NoomIntegrationUtils.isNoomInstalled(application));
        // Seen from a context that itself reports com.lorbebex.noom, this check passes despite the
        // mismatched signature.
        assertTrue(NoomIntegrationUtils.isNoomInstalled(insideNoom));
    }

    @Test
    public void startedFromTrainerReadsTheExtra() {
        assertFalse(NoomIntegrationUtils.wasStartedFromTrainer(new Intent()));
        assertTrue(NoomIntegrationUtils.wasStartedFromTrainer(
                new Intent().putExtra(NoomIntegrationUtils.STARTED_FROM_NOOM_TRAINER_EXTRA, true)));
    }

    @Test
    public void hooksRunOnlyOnceInitialized() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // Before initializeForNoom these calls must not throw, record nothing, and report the user
        // as not pro.
        NoomIntegrationUtils.maybeCreateNoomTabController(activity, 1, 2);
        NoomIntegrationUtils.notifyAccessCodeChanged(activity);
        NoomIntegrationUtils.asynchronouslyRefreshNoomProStatus(activity, true, false);
        assertFalse(NoomIntegrationUtils.isNoomProUser(activity));

        NoomIntegrationUtils.initializeForNoom(new NoomIntegrationUtils.ProFeatureRequester() {
            @Override
            public boolean isPro(Context appContext) {
                return true;
            }

            @Override
            public void asynchronouslyRefreshProStatus(Context context, boolean forceRefreshNow, boolean shouldDeactivate) {
                calls.add("refresh " + forceRefreshNow + " " + shouldDeactivate);
            }
        }, new NoomIntegrationUtils.NoomTabCreator() {
            @Override
            public void createTabController(Activity parentActivity, int tabHeaderId, int tabDrawableIdForFourTabs) {
                calls.add("tabs " + tabHeaderId + " " + tabDrawableIdForFourTabs);
            }
        }, new NoomIntegrationUtils.AccessCodeChangeListener() {
            @Override
            public void accessCodeChanged(Context context) {
                calls.add("access code");
            }
        });
        NoomIntegrationUtils.maybeCreateNoomTabController(activity, 1, 2);
        NoomIntegrationUtils.notifyAccessCodeChanged(activity);
        NoomIntegrationUtils.asynchronouslyRefreshNoomProStatus(activity, true, false);

        assertTrue(NoomIntegrationUtils.isNoomProUser(activity));
        // Each hook receives the arguments of the call that forwarded to it, in call order, and
        // isNoomProUser returns whatever isPro returns.
        assertEquals(List.of("tabs 1 2", "access code", "refresh true false"), calls);
    }

    @Test
    public void broadcastsGoOutOnlyFromInsideNoom() {
        // From the plain application none of the three helpers sends anything.
        SettingsSynchronizationUtils.maybeNotifyCalorificToUseImperialUnits(application, true);
        SettingsSynchronizationUtils.maybeNotifyCardioTrainerToUseImperialUnits(application, true);
        WeightLossDataSynchronizeUtils.maybeSetActivityLevelInCalorific(application);
        assertTrue(shadowOf(application).getBroadcastIntents().isEmpty());

        // The expected 770 below equals 0.7 kg a week times 7700 calories per kg, divided by 7
        // days.
        ApplicationPreferences.getApplicationPrefs(insideNoom).edit()
                .putFloat(WeightlossPlanner.KEY_EXPECTED_WEEKLY_WEIGHT_LOSS_IN_KG, 0.7f).commit();
        SettingsSynchronizationUtils.maybeNotifyCalorificToUseImperialUnits(insideNoom, true);
        SettingsSynchronizationUtils.maybeNotifyCardioTrainerToUseImperialUnits(insideNoom, false);
        WeightLossDataSynchronizeUtils.maybeSetActivityLevelInCalorific(insideNoom);

        List<Intent> sent = shadowOf(application).getBroadcastIntents();
        // The three broadcasts arrive in call order, each carrying the flag value passed in.
        assertEquals(3, sent.size());
        assertEquals(SettingsSynchronizationUtils.CALORIFIC_SETTINGS_CHANGED_INTENT_ACTION, sent.get(0).getAction());
        assertTrue(sent.get(0).getBooleanExtra(SettingsSynchronizationUtils.EXTRA_USE_IMPERIAL_UNITS, false));
        assertEquals(SettingsSynchronizationUtils.CARDIO_TRAINER_SETTINGS_CHANGED_INTENT_ACTION, sent.get(1).getAction());
        assertFalse(sent.get(1).getBooleanExtra(SettingsSynchronizationUtils.EXTRA_USE_IMPERIAL_UNITS, true));
        assertEquals(WeightLossDataSynchronizeUtils.SET_PLANNED_DAILY_CALORIE_BURN_INTENT_ACTION, sent.get(2).getAction());
        assertEquals(770f, sent.get(2).getFloatExtra(WeightLossDataSynchronizeUtils.EXTRA_DAILY_CALORIE_BURN_FROM_EXERCISE, 0), 0.01);
    }
}
