/*
 * Checks the launch screen, Settings, Help and BuildingRandomizer. It also holds helpers that
 * GameTest imports. open() builds an activity through its full start-up with a given intent.
 * next() takes the intent that the activity most recently launched. randomizerIntent() builds the
 * extras the randomizer reads. Each test presses views and compares the launched intent's target
 * class and extras with the choices made.
 */
package com.lordatra.gwtautoma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup() carries the activity through create, start and resume, so its views exist and
        // listeners are attached.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Each intent is returned once and then dropped, so repeated calls step through launches
        // in order. They return null once none are left, as the last assert of the randomizer test
        // expects.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent randomizerIntent(String level, int opponents, String... colors) {
        // The colours go in an ArrayList, which putExtra stores as Serializable. Tests read them
        // back with getSerializableExtra.
        return new Intent()
                .putExtra("level", level)
                .putExtra("opponents", opponents)
                .putExtra("colors", new ArrayList<>(Arrays.asList(colors)));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startOpensSettingsWithMediumHelp() throws Exception {
        // Resolves the manifest's launcher activity. It must be Settings showing Medium's help,
        // the level selected at start.
        Activity start = StartApp.launch();

        assertTrue(start instanceof Settings);
        assertEquals(start.getString(R.string.help_medium), text(start, R.id.txtLevelHelp));
    }

    @Test
    public void settingsShowsEachLevelsHelp() {
        Settings settings = open(Settings.class, new Intent());
        RadioGroup levels = settings.findViewById(R.id.radioLevelGroup);
        // Medium comes last, after another level. It is already checked at start, so checking it
        // first would change nothing and test nothing.
        int[][] radioAndHelp = {{R.id.radioEasy, R.string.help_easy}, {R.id.radioAdvanced, R.string.help_advanced},
                {R.id.radioHard, R.string.help_hard}, {R.id.radioMedium, R.string.help_medium}};

        // Each check must swap the help text for that level's string.
        for (int[] pair : radioAndHelp) {
            levels.check(pair[0]);
            assertEquals(settings.getString(pair[1]), text(settings, R.id.txtLevelHelp));
        }
    }

    @Test
    public void settingsEachStartPassesChoicesWithoutPlayersColourAndHelpOpensHelp() {
        Settings settings = open(Settings.class, new Intent());
        ((RadioGroup) settings.findViewById(R.id.radioLevelGroup)).check(R.id.radioHard);
        ((RadioGroup) settings.findViewById(R.id.radioColors)).check(R.id.radioRed);
        ((RadioGroup) settings.findViewById(R.id.radioOpponents)).check(R.id.radioThree);

        // Start opens the randomizer with the chosen level and opponent count. The colours passed
        // are the three opponent colours, leaving out the player's red.
        settings.findViewById(R.id.btnStart).performClick();
        Intent started = next(settings);
        assertEquals(BuildingRandomizer.class.getName(), started.getComponent().getClassName());
        assertEquals("Hard", started.getSerializableExtra("level"));
        // The int extra comes back boxed, so 3 is compared as an Integer.
        assertEquals(3, started.getSerializableExtra("opponents"));
        assertEquals(Arrays.asList("#FFFF00", "#0000FF", "#FFFFFF"), started.getSerializableExtra("colors"));

        ((RadioGroup) settings.findViewById(R.id.radioColors)).check(R.id.radioBlue);
        settings.findViewById(R.id.btnStart).performClick();
        assertEquals(Arrays.asList("#FFFF00", "#FF0000", "#FFFFFF"), next(settings).getSerializableExtra("colors"));

        settings.findViewById(R.id.btnHelp).performClick();
        assertEquals(Help.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void helpShowsHowToAndLinkAndOkOpensSettings() {
        Help help = open(Help.class, new Intent());
        TextView link = help.findViewById(R.id.txtBggLink);

        assertEquals(help.getString(R.string.howto_text), text(help, R.id.txtHelpText));
        // The link text carries exactly one URL span. LinkMovementMethod lets a tap on it open the
        // link.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);

        help.findViewById(R.id.btnOK).performClick();
        assertEquals(Settings.class.getName(), next(help).getComponent().getClassName());
    }

    @Test
    public void randomizerRollsTenSidesAndHandsThemOn() {
        // The building text has ten lines, and line i reads its number followed by "a" or "b".
        // Tapping the card rolls again, so the format is checked on two rolls.
        BuildingRandomizer randomizer = open(BuildingRandomizer.class, randomizerIntent("Easy", 2, "#0000FF", "#FF0000"));

        for (int roll = 0; roll < 2; roll++) {
            String[] lines = text(randomizer, R.id.txtBuildings).split("\n");
            assertEquals(10, lines.length);
            for (int i = 0; i < 10; i++) {
                assertTrue(lines[i], lines[i].matches((i + 1) + "[ab]"));
            }
            randomizer.findViewById(R.id.crdBuildings).performClick();
        }

        // Back opens Settings.
        randomizer.findViewById(R.id.btnBack).performClick();
        assertEquals(Settings.class.getName(), next(randomizer).getComponent().getClassName());

        // Start passes along level, opponents and colours unchanged, adding the ten rolled
        // buildings.
        randomizer.findViewById(R.id.btnStart).performClick();
        Intent game = next(randomizer);
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("Easy", game.getSerializableExtra("level"));
        assertEquals(2, game.getSerializableExtra("opponents"));
        assertEquals(Arrays.asList("#0000FF", "#FF0000"), game.getSerializableExtra("colors"));
        assertEquals(randomizer.buildingList, game.getSerializableExtra("buildings"));
        assertEquals(10, randomizer.buildingList.size());
        // Only the two launches above happened.
        assertNull(next(randomizer));
    }
}
