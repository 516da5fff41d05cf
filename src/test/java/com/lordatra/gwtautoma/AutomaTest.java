/*
 * Checks how Automa sets worker counts for each level, how its specialization follows the largest
 * count, and that its deck never starts with card 0. workers() lists counts as engineers,
 * builders, cowboys, the same order as TYPES, so a position found in one names the type in the
 * other. sorted() compares counts whatever type got which. Levels assign their types at random, so
 * the tests repeat many draws.
 */
package com.lordatra.gwtautoma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AutomaTest {

    /**
     * Index i here names the type whose count sits at index i of workers().
     */
    private static final List<String> TYPES = Arrays.asList("e", "b", "c");

    private static List<Integer> workers(Automa automa) {
        return Arrays.asList(automa.getNumEngineers(), automa.getNumBuilders(), automa.getNumCowboys());
    }

    /**
     * Sorts a copy, so the list from workers() keeps its type order for the indexOf lookups.
     */
    private static List<Integer> sorted(List<Integer> workers) {
        List<Integer> sorted = new ArrayList<>(workers);
        Collections.sort(sorted);
        return sorted;
    }

    @Test
    public void levelsGiveTheirWorkersAndTheLeadingTypeIsTheSpecialization() {
        for (int draw = 0; draw < 50; draw++) {
            assertEquals(Arrays.asList(1, 1, 1), workers(new Automa("Easy", "#0000FF", 10)));

            Automa medium = new Automa("Medium", "#0000FF", 10);
            assertEquals(Arrays.asList(1, 1, 2), sorted(workers(medium)));
            // Counts 1, 2, 1 give index 1, so the specialization must be "b".
            assertEquals(TYPES.get(workers(medium).indexOf(2)), medium.getSpecialization());

            Automa advanced = new Automa("Advanced", "#0000FF", 10);
            assertEquals(Arrays.asList(1, 2, 2), sorted(workers(advanced)));
            // Two types tie at 2, so the test only rules out the single type that has 1.
            assertNotEquals(TYPES.get(workers(advanced).indexOf(1)), advanced.getSpecialization());

            Automa hard = new Automa("Hard", "#0000FF", 10);
            assertEquals(Arrays.asList(2, 2, 3), sorted(workers(hard)));
            assertEquals(TYPES.get(workers(hard).indexOf(3)), hard.getSpecialization());
        }
    }

    @Test
    public void equalCountsPickAnyTypeOnlyForANewAutoma() {
        Set<String> picked = new HashSet<>();
        Set<String> repicked = new HashSet<>();
        // All counts start at 1. A new automa must pick each letter at some point in 300 draws. A
        // later determineSpecialization on the same tie is expected to give only "b" or "c".
        for (int draw = 0; draw < 300; draw++) {
            Automa automa = new Automa("Easy", "#0000FF", 10);
            picked.add(automa.getSpecialization());
            automa.determineSpecialization();
            repicked.add(automa.getSpecialization());
        }
        assertEquals(new HashSet<>(TYPES), picked);
        assertEquals(new HashSet<>(Arrays.asList("b", "c")), repicked);
    }

    @Test
    public void aNewWorkerCanChangeTheSpecialization() {
        // Counts go from 1,1,1 to 1,1,2, so cowboys lead, then to 3,1,2, so engineers lead. Each
        // change shows only after determineSpecialization.
        Automa automa = new Automa("Easy", "#0000FF", 10);
        automa.increaseCowboys();
        automa.determineSpecialization();
        assertEquals("c", automa.getSpecialization());
        automa.increaseEngineers();
        automa.increaseEngineers();
        automa.determineSpecialization();
        assertEquals("e", automa.getSpecialization());
    }

    @Test
    public void theStartingCardIsNeverOnTop() {
        Automa automa = new Automa("Medium", "#0000FF", 10);
        for (int shuffle = 0; shuffle < 200; shuffle++) {
            assertNotEquals(Integer.valueOf(0), automa.getCardOrder().get(0));
            assertEquals(10, new HashSet<>(automa.getCardOrder()).size());
            automa.shuffleCards();
        }
    }
}
