/*
 * Exercises ExperimentChooser, which draws one index from the static candidate list set by
 * initializeCandidates, stores it in the application preferences and returns that stored index to
 * every later instance. Index -1 means no experiment: after disableExperimentsForUpgradedUser, for
 * a disabled chooser, or when the stored index falls outside the current list. The candidate list
 * is static, so clearCandidates empties it after every test to keep draws independent.
 */
package com.lorbebex.common.monetization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lorbebex.common.android.utils.ApplicationPreferences;
import com.lorbebex.common.monetization.ExperimentChooser.Candidate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExperimentChooserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearCandidates() {
        ExperimentChooser.initializeCandidates();
    }

    @Test
    public void oneDrawIsSavedAndKept() {
        ExperimentChooser.initializeCandidates(Candidate.NEW_HOME_SCREEN, Candidate.NOOM_PRO_REGULAR, Candidate.NOOM_PRO_TRAINER);
        ExperimentChooser chooser = new ExperimentChooser(context);

        int drawn = chooser.getSelectedCandidate();

        assertTrue(drawn >= 0 && drawn < 3);
        // The default -2 differs from both a drawn index and the -1 of no selection, so a missing
        // key cannot pass this check.
        assertEquals(drawn, ApplicationPreferences.getApplicationPrefs(context)
                .getInt(ExperimentChooser.KEY_SELECTED_EXPERIMENT_CANDIDATE, -2));
        // New instances read the saved index instead of drawing again, so all ten agree with the
        // first draw.
        for (int i = 0; i < 10; i++) {
            assertEquals(drawn, new ExperimentChooser(context).getSelectedCandidate());
        }
        Candidate candidate = chooser.getCandidateById(drawn);
        assertEquals(candidate.featureName, chooser.getSelectedCandidateName());
        assertTrue(ExperimentChooser.isExperimentActive(context, candidate));
    }

    @Test
    public void resetDrawsAgain() {
        ExperimentChooser.initializeCandidates(Candidate.NEW_HOME_SCREEN);
        ExperimentChooser chooser = new ExperimentChooser(context);
        chooser.disableExperimentsForUpgradedUser();
        assertEquals(-1, chooser.getSelectedCandidate());

        // With a single candidate the new draw can only be index 0, which shows the -1 stored for
        // the upgraded user was replaced.
        chooser.resetExperiments();

        assertEquals(0, chooser.getSelectedCandidate());
    }

    @Test
    public void upgradedUserIsInNoExperiment() {
        ExperimentChooser.initializeCandidates(Candidate.NOOM_PRO_TRAINER);
        new ExperimentChooser(context).disableExperimentsForUpgradedUser();

        assertNull(new ExperimentChooser(context).getSelectedCandidateName());
        assertFalse(ExperimentChooser.isExperimentActive(context, Candidate.NOOM_PRO_TRAINER));
    }

    @Test
    public void disabledChooserNeitherDrawsNorSaves() {
        ExperimentChooser.initializeCandidates(Candidate.NOOM_PRO_TRAINER);
        // The second constructor argument disables the chooser: it returns -1 and, as the next
        // assert shows, writes no preference key.
        assertEquals(-1, new ExperimentChooser(context, true).getSelectedCandidate());
        assertFalse(ApplicationPreferences.getApplicationPrefs(context).contains(ExperimentChooser.KEY_SELECTED_EXPERIMENT_CANDIDATE));
    }

    @Test
    public void savedIndexPastTheShrunkListIsNoSelection() {
        ExperimentChooser.initializeCandidates(Candidate.NEW_HOME_SCREEN, Candidate.NOOM_PRO_REGULAR);
        // Index 1 is valid while two candidates are set; shrinking the list to one afterwards
        // leaves the stored value out of range.
        ApplicationPreferences.getApplicationPrefs(context).edit()
                .putInt(ExperimentChooser.KEY_SELECTED_EXPERIMENT_CANDIDATE, 1).commit();
        ExperimentChooser.initializeCandidates(Candidate.NEW_HOME_SCREEN);

        assertNull(new ExperimentChooser(context).getSelectedCandidateName());
        assertFalse(ExperimentChooser.isExperimentActive(context, Candidate.NEW_HOME_SCREEN));
    }
}
