package com.lorbebex.common.monetization;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbebex.common.android.utils.ApplicationPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Manages a repository of experiments. A candidate list is provided upon application startup
 * using the initializeCandidates API. When experiments are enabled, at first call, a candidate is
 * selected and stored in a preference for future reference.
 */
public class ExperimentChooser {

    public static String KEY_SELECTED_EXPERIMENT_CANDIDATE = "key_selected_experiment_candidate";

    // Percentage of users are part of the experiment candidates behavior (rest see default behavior)
    private static int PERCENTAGE_OF_TEST_USERS = 100;

    public enum Candidate {
        NEW_HOME_SCREEN(-1, "newHomeScreen"),
        DASHBOARD_NOOM_PRO_SUBSCRIPTION_PROMO(-1, "dashboardNoomProSubscriptionPromo"),
        DASHBOARD_NOOM_PRO_ONETIME_PROMO(-1, "dashboardNoomProOneTimePromo"),
        HISTORY_SCREENS_PRO_PROMO(-1, "historyScreensProPromo"),
        NOOM_PRO_REGULAR(-1, "noomProRegular"),
        NOOM_PRO_TRAINER(-1, "noomProTrainer"),
        NOOM_PRO_TRAINER_WITH_SUBSCRIBE(-1, "noom_pro_trainer_with_subscribe");

        public final int btnResid;
        public final String featureName;

        Candidate(int btnResid, String featureName) {
            this.btnResid = btnResid;
            this.featureName = featureName;
        }

        /**
         * -1 is the "no button" value. Every candidate listed here uses -1, so hasButton() is
         * false for all of them.
         */
        public boolean hasButton() {
            return btnResid != -1;
        }
    }

    /**
     * Saved selections are indexes into this list. Reordering, inserting or removing candidates
     * changes which candidate a stored index refers to.
     */
    private static List<Candidate> candidates = new ArrayList<Candidate>();

    /**
     * Replaces the whole list with a fixed-size view of the array. With no arguments the list is
     * empty, and the next first-time draw saves -1.
     */
    public static void initializeCandidates(final Candidate... candidates) {
        ExperimentChooser.candidates = Arrays.asList(candidates);
    }

    public ExperimentChooser(Context appContext) {
        this.appContext = appContext;
        disableExperiments = false;
    }

    public ExperimentChooser(Context appContext, boolean disableExperiments) {
        this.appContext = appContext;
        this.disableExperiments = disableExperiments;
    }

    /**
     * Builds a chooser with experiments enabled, so on first use this call draws a candidate and
     * saves it.
     */
    public static boolean isExperimentActive(Context context, Candidate candidate) {
        ExperimentChooser chooser = new ExperimentChooser(context);
        String selectedCandidate = chooser.getSelectedCandidateName();
        return selectedCandidate != null && selectedCandidate.equals(candidate.featureName);
    }

    private Context appContext;
    private boolean disableExperiments;

    public void resetExperiments() {
        final SharedPreferences sharedPrefs = getApplicationPrefs();
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(KEY_SELECTED_EXPERIMENT_CANDIDATE);
        editor.commit();
    }

    public List<Candidate> getCandidates() {
        return candidates;
    }

    private boolean isValidCandidate(int i) {
        // -1 means no selection. An index past the end of the current list, for example after the
        // list shrank, is also treated as no selection.
        return i != -1 && i < candidates.size();
    }

    /**
     * @return the selected candidate (by index), or -1 if none is selected.
     */
    public int getSelectedCandidate() {
        // A disabled chooser neither reads nor writes the preference, so nothing is saved.
        if (disableExperiments) {
            return -1;
        }
        final SharedPreferences sharedPrefs = getApplicationPrefs();

        int selectedCandidate;
        // Once the key exists its value wins, including a stored -1, so no new draw happens. Only
        // resetExperiments allows a new draw.
        if (sharedPrefs.contains(KEY_SELECTED_EXPERIMENT_CANDIDATE)) {
            selectedCandidate = sharedPrefs.getInt(KEY_SELECTED_EXPERIMENT_CANDIDATE, -1);
        } else {
            // The draw happens once and is saved, so later calls return the same index.
            selectedCandidate = computeSelectedCandidate();
            saveToSettings(selectedCandidate);
        }
        return selectedCandidate;
    }

    /**
     *
     * @return the selected candidate name, or null if no valid candidate is selected.
     */
    public String getSelectedCandidateName() {

        int selectedCandidate = getSelectedCandidate();
        if (isValidCandidate(selectedCandidate)) {
            return candidates.get(selectedCandidate).featureName;
        } else {
            return null;
        }
    }

    /**
     * If user has upgraded, disable experiments
     */

    public void disableExperimentsForUpgradedUser() {
        // Stores -1 instead of removing the key, so getSelectedCandidate never draws again for
        // this user.
        saveToSettings(-1);
    }

    private void saveToSettings(int selectedCandidateIndex) {
        final SharedPreferences sharedPrefs = getApplicationPrefs();
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(KEY_SELECTED_EXPERIMENT_CANDIDATE, selectedCandidateIndex);
        editor.commit();
    }

    private int computeSelectedCandidate() {
        int selectedPricingCandidate = -1;
        if (candidates.size() != 0) {
            final Random generator = new Random(System.currentTimeMillis());

            // Boolean to determine if we use experiment or default behavior
            boolean shouldUseExperiment = generator.nextInt(100) < PERCENTAGE_OF_TEST_USERS;
            if (shouldUseExperiment) {
                // Index of experiment to use - use must be one of the pre-determined experiments
                final int randomIndex = generator.nextInt(candidates.size());
                selectedPricingCandidate = randomIndex;
            }
        }
        return selectedPricingCandidate;
    }

    private SharedPreferences getApplicationPrefs() {
        return ApplicationPreferences.getApplicationPrefs(appContext);
    }

    public Candidate getCandidateById(int id) {
        return isValidCandidate(id) ? candidates.get(id) : null;
    }
}
