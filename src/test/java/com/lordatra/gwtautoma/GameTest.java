/*
 * Drives MainActivity the way a player would, pressing its views and reading what they show.
 * game() goes through BuildingRandomizer's Start and opens the intent that Start launched.
 * freshGame() repeats this until the first card shown has no side effect. deal() rearranges an
 * automa's live card-order list, so later Next presses show chosen cards. The remaining helpers
 * read visibility, images, colours and the worker counter, for comparison with the automas' state.
 */
package com.lordatra.gwtautoma;

import static com.lordatra.gwtautoma.SetupScreensTest.next;
import static com.lordatra.gwtautoma.SetupScreensTest.open;
import static com.lordatra.gwtautoma.SetupScreensTest.randomizerIntent;
import static com.lordatra.gwtautoma.SetupScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Starts the game as BuildingRandomizer's Start does. */
    private static MainActivity game(String level, int opponents, String... colors) {
        // The randomizer reads level, opponent count and colours from these extras. Clicking Start
        // records a launch, which next() returns for open() to start.
        BuildingRandomizer randomizer = open(BuildingRandomizer.class, randomizerIntent(level, opponents, colors));
        randomizer.findViewById(R.id.btnStart).performClick();
        return open(MainActivity.class, next(randomizer));
    }

    /**
     * A game whose first card, shown at start, neither builds (cards 1, 5), buys a worker (6) nor
     * adds an engineer (4).
     */
    private static MainActivity freshGame(String level, int opponents, String... colors) {
        MainActivity game;
        // Card 0 of the first automa's order is on screen once the game opens, so retrying until
        // it is none of 1, 4, 5, 6 keeps the starting worker counts and building list untouched.
        do {
            game = game(level, opponents, colors);
        } while (Arrays.asList(1, 4, 5, 6).contains(game.automas.get(0).getCardOrder().get(0)));
        return game;
    }

    /** Puts these cards at this place in the automa's deck: 1 for those after the card shown. */
    private static void deal(Automa automa, int from, Integer... cards) {
        // The list is edited in place, and the game reads from it. removeAll takes the cards out
        // wherever they sit, and addAll puts them back at from in the order given. For example,
        // deal(blue, 1, 9) makes 9 the card after the one shown.
        List<Integer> order = automa.getCardOrder();
        order.removeAll(Arrays.asList(cards));
        order.addAll(from, Arrays.asList(cards));
    }

    private static void click(MainActivity game, int id) {
        game.findViewById(id).performClick();
    }

    private static boolean shown(MainActivity game, int id) {
        return game.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int image(MainActivity game, int id) {
        // The resource id the shown drawable was inflated from. A test compares it with R.drawable
        // values.
        return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int cardColour(MainActivity game, int id) {
        return ((CardView) game.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * The counter text the activity is expected to show, built from the same string resource and
     * the automa's current counts.
     */
    private static String workers(MainActivity game, Automa automa) {
        return game.getString(R.string.worker_number,
                automa.getNumEngineers(), automa.getNumBuilders(), automa.getNumCowboys());
    }

    @Test
    public void gameStartsWithOneAutomaPerOpponentInItsColour() {
        MainActivity game = freshGame("Hard", 2, "#0000FF", "#FF0000");

        // Opponents and colours map one to one, in the order the colours were passed.
        assertEquals(2, game.automas.size());
        assertEquals("#0000FF", game.automas.get(0).getColor());
        assertEquals("#FF0000", game.automas.get(1).getColor());
        assertEquals(workers(game, game.automas.get(0)), text(game, R.id.txtWorkers));
        assertFalse(text(game, R.id.txtSteps).isEmpty());
        assertNotEquals(0, image(game, R.id.imgAction));
        // "#0000FF" parses to Color.BLUE, so both cards take the first automa's colour at start.
        assertEquals(Color.BLUE, cardColour(game, R.id.crdMoves));
        assertEquals(Color.BLUE, cardColour(game, R.id.crdAction));
    }

    @Test
    public void nextPlaysEachCardForEveryOpponentThenReshuffles() {
        // Turns alternate. After blue's opening card, Next shows red's card 2 ("2" steps, red
        // card), then blue's card 9 ("1", blue), then red's card 7 ("3").
        MainActivity game = game("Medium", 2, "#0000FF", "#FF0000");
        Automa blue = game.automas.get(0);
        Automa red = game.automas.get(1);
        deal(blue, 1, 9);
        deal(red, 0, 2, 7);

        click(game, R.id.btnNext);
        assertEquals("2", text(game, R.id.txtSteps));
        assertEquals(Color.RED, cardColour(game, R.id.crdAction));
        click(game, R.id.btnNext);
        assertEquals("1", text(game, R.id.txtSteps));
        assertEquals(Color.BLUE, cardColour(game, R.id.crdAction));
        click(game, R.id.btnNext);
        assertEquals("3", text(game, R.id.txtSteps));

        // Ten cards each for two opponents make 20 cards. Four are shown by here, and 16 more
        // presses reach the last one, after which the button offers a reshuffle.
        for (int step = 4; step < 20; step++) {
            assertEquals(game.getString(R.string.next_action), text(game, R.id.btnNext));
            click(game, R.id.btnNext);
        }
        assertEquals(game.getString(R.string.reshuffle), text(game, R.id.btnNext));
        List<Integer> blueBefore = new ArrayList<>(blue.getCardOrder());
        List<Integer> redBefore = new ArrayList<>(red.getCardOrder());

        // Reshuffling reorders both decks, goes back to blue's turn and hides the back button.
        click(game, R.id.btnNext);
        assertEquals(game.getString(R.string.next_action), text(game, R.id.btnNext));
        assertEquals(Color.BLUE, cardColour(game, R.id.crdAction));
        assertNotEquals(blueBefore, blue.getCardOrder());
        assertNotEquals(redBefore, red.getCardOrder());
        assertFalse(shown(game, R.id.btnBackFwd));
    }

    @Test
    public void backShowsThePreviousStepAndForwardDoesNotBuyAgain() {
        // Order after the opening card: red 9, blue 2, red 0, blue 6. Easy starts every count at
        // 1, so each buy below raises a count to 2.
        MainActivity game = game("Easy", 2, "#0000FF", "#FF0000");
        Automa blue = game.automas.get(0);
        Automa red = game.automas.get(1);
        deal(blue, 1, 2, 6);
        deal(red, 0, 9, 0);
        click(game, R.id.btnNext);
        click(game, R.id.btnNext);
        assertEquals("2", text(game, R.id.txtSteps));

        // Going back shows red's card 9 again. Next and the menu button stay locked until forward
        // returns to the current step.
        click(game, R.id.btnBackFwd);
        assertEquals("1", text(game, R.id.txtSteps));
        assertEquals(Color.RED, cardColour(game, R.id.crdAction));
        assertEquals(game.getString(R.string.fwd_short), text(game, R.id.btnBackFwd));
        assertFalse(game.findViewById(R.id.btnNext).isClickable());
        assertFalse(game.findViewById(R.id.btnSettings).isClickable());

        click(game, R.id.btnBackFwd);
        assertEquals("2", text(game, R.id.txtSteps));
        assertEquals(game.getString(R.string.back_short), text(game, R.id.btnBackFwd));
        assertTrue(game.findViewById(R.id.btnNext).isClickable());

        click(game, R.id.btnNext);
        // Red's card 0 offers a worker, and the engineer pick raises red's engineers to 2. Blue's
        // card 6 offers one next, and the builder pick raises blue's builders to 2.
        click(game, R.id.imgEngineer);
        click(game, R.id.btnNext);
        assertTrue(shown(game, R.id.imgBuyWorker));
        click(game, R.id.imgBuilder);
        assertEquals(2, red.getNumEngineers());
        assertEquals(2, blue.getNumBuilders());

        // Revisiting those steps neither offers the purchase again nor changes the counts.
        click(game, R.id.btnBackFwd);
        assertFalse(shown(game, R.id.imgBuyWorker));
        click(game, R.id.btnBackFwd);
        assertFalse(shown(game, R.id.imgBuyWorker));
        assertEquals(2, red.getNumEngineers());
        assertEquals(2, blue.getNumBuilders());
    }

    @Test
    public void tappingTheActionShowsItsHelpAndTappingTheTextHidesIt() {
        MainActivity game = game("Medium", 1, "#0000FF");
        deal(game.automas.get(0), 1, 2);
        click(game, R.id.btnNext);

        // The help text matches the shown card 2. Tapping the text hides it and clears it.
        click(game, R.id.imgAction);
        assertTrue(shown(game, R.id.txtHelpText));
        assertEquals(game.getString(R.string.help_move_train_by_engineers), text(game, R.id.txtHelpText));

        click(game, R.id.txtHelpText);
        assertFalse(shown(game, R.id.txtHelpText));
        assertEquals("", text(game, R.id.txtHelpText));
    }

    @Test
    public void buyWorkerOffersWorkersUnderSixAndAddsThePick() {
        MainActivity game = freshGame("Easy", 1, "#0000FF");
        Automa automa = game.automas.get(0);
        // Engineers go from 1 to 6, so the offer on card 0 leaves out engineers and keeps builders
        // and cowboys.
        for (int i = 0; i < 5; i++) {
            automa.increaseEngineers();
        }
        deal(automa, 1, 0);
        click(game, R.id.btnNext);

        assertFalse(shown(game, R.id.imgEngineer));
        assertTrue(shown(game, R.id.imgBuilder));
        assertTrue(shown(game, R.id.imgCowboy));
        // Next stays locked until a worker is picked.
        assertFalse(game.findViewById(R.id.btnNext).isClickable());

        click(game, R.id.imgCowboy);
        assertEquals(2, automa.getNumCowboys());
        // Cowboys at 2 stay below engineers at 6, so the specialization remains "e".
        assertEquals("e", automa.getSpecialization());
        assertEquals(workers(game, automa), text(game, R.id.txtWorkers));
        assertTrue(game.findViewById(R.id.btnNext).isClickable());
        assertTrue(game.findViewById(R.id.btnSettings).isClickable());
    }

    @Test
    public void specialCardsActOnlyForTheirSpecialization() {
        MainActivity game = freshGame("Easy", 1, "#0000FF");
        Automa automa = game.automas.get(0);
        // Cards 0, 4, 5, 3, 7 come next. Card 0 buys an engineer, giving counts 2,1,1 and
        // specialization "e".
        deal(automa, 1, 0, 4, 5, 3, 7);
        click(game, R.id.btnNext);
        click(game, R.id.imgEngineer);
        assertEquals("e", automa.getSpecialization());

        click(game, R.id.btnNext);
        // Card 4 acts for the engineer specialization: its image, 2 train steps, and engineers 2
        // to 3.
        assertEquals(R.drawable.engineer_and_train, image(game, R.id.imgAction));
        assertEquals("2", text(game, R.id.txtTrainSteps));
        assertEquals(3, automa.getNumEngineers());

        click(game, R.id.btnNext);
        // Card 5 shows the do-nothing action for this specialization and hides the train steps.
        assertEquals(R.drawable.nothing, image(game, R.id.imgAction));
        assertEquals(game.getString(R.string.do_nothing), text(game, R.id.txtOpenHelp));
        assertFalse(shown(game, R.id.txtTrainSteps));

        click(game, R.id.btnNext);
        assertEquals(R.drawable.open_buy_cow, image(game, R.id.imgAction));
        assertEquals("0", text(game, R.id.txtTrainSteps));
        click(game, R.id.btnNext);
        assertEquals(R.drawable.buy_cow, image(game, R.id.imgAction));
        assertEquals("1", text(game, R.id.txtTrainSteps));
    }

    /**
     * Card 1 shows the building whose builder count equals the automa's, taken from the activity's
     * buildingList.
     */
    @Test
    public void buildHouseShowsTheBuildingForTheBuilderCount() {
        MainActivity exact = freshGame("Easy", 1, "#0000FF");
        deal(exact.automas.get(0), 1, 1);
        click(exact, R.id.btnNext);
        assertEquals("1", text(exact, R.id.txtTrainSteps));
        assertTrue(shown(exact, R.id.txtBuilding));
        assertEquals("1b", text(exact, R.id.txtBuilding));

        MainActivity upgrade = freshGame("Hard", 1, "#0000FF");
        final int builders = upgrade.automas.get(0).getNumBuilders();
        // Hard starts with 2 or 3 builders. With every building of that count gone, an upgrade one
        // count down is shown: 2 gives "1b-U", 3 gives "2b-U".
        upgrade.buildingList.removeIf(building -> building.getBuilders() == builders);
        deal(upgrade.automas.get(0), 1, 1);
        click(upgrade, R.id.btnNext);
        assertEquals(builders == 2 ? "1b-U" : "2b-U", text(upgrade, R.id.txtBuilding));

        MainActivity none = freshGame("Easy", 1, "#0000FF");
        // Easy has 1 builder. With the 1-builder buildings gone, the step down to 0 finds nothing.
        none.buildingList.removeIf(building -> building.getBuilders() == 1);
        deal(none.automas.get(0), 1, 1);
        click(none, R.id.btnNext);
        assertEquals("None found", text(none, R.id.txtBuilding));
    }

    @Test
    public void backToMenuAsksFirst() {
        MainActivity game = game("Medium", 1, "#0000FF");

        // The menu button asks first. Cancelling starts no activity.
        click(game, R.id.btnSettings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the tasks queued on the main thread, so the click's effects land before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(next(game));

        // Back asks the same question, and confirming opens Settings.
        game.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.class.getName(), next(game).getComponent().getClassName());
    }
}
