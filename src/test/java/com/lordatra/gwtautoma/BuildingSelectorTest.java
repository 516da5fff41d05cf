/*
 * Checks BuildingSelector.selectBuilding on a five-building pool whose second constructor argument
 * is the builder count it matches. A found building leaves the pool together with every entry
 * sharing its name. A miss returns null and removes nothing.
 */
package com.lordatra.gwtautoma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuildingSelectorTest {

    /**
     * JUnit makes a new test instance for each method, so every test starts from all five entries,
     * "4b" appearing twice.
     */
    private final List<Building> pool = new ArrayList<>(Arrays.asList(
            new Building("1b", 1, 1), new Building("4b", 3, 4), new Building("5b", 3, 5),
            new Building("7b", 4, 7), new Building("4b", 3, 4)));
    private final BuildingSelector selector = new BuildingSelector(pool);

    @Test
    public void anExactCountPicksTheFirstMatchAndRemovesThatName() {
        assertEquals("4b", selector.selectBuilding(3, false).getName());
        // Both "4b" entries go, leaving three of five.
        assertEquals(3, pool.size());
        assertEquals("5b", selector.selectBuilding(3, false).getName());
        assertNull(selector.selectBuilding(3, false));
    }

    @Test
    public void anUpgradeLooksExactlyOneStepDown() {
        // An upgrade for 4 builders matches count 3. For 3 and 1 it looks at 2 and 0, where
        // nothing exists.
        assertEquals("4b", selector.selectBuilding(4, true).getName());
        assertNull(selector.selectBuilding(3, true));
        assertNull(selector.selectBuilding(1, true));
    }

    @Test
    public void noBuildersOrNoMatchFindsNothing() {
        assertNull(selector.selectBuilding(0, false));
        assertNull(selector.selectBuilding(2, false));
        assertEquals(5, pool.size());
    }
}
