/*
 * Checks CustomizeMenuSettings.orderMenu, which reorders three parallel lists of menu ids, names
 * and result values in place. Each call builds a menu of ids 1, 8, 3 and an unknown 999 and
 * expects names and results to stay paired with their ids as blindGram's menu enable and order
 * lists drop and rearrange items.
 */
package ir.velverex;

import ir.Host;
import ir.blindGram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderMenuTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** Orders a menu of Delete (1), Reply (8), Copy (3) and an unknown 999; names and result ids must follow the ids. */
    private static void order(Integer... expected) {
        ArrayList<Integer> ids = new ArrayList<>(), results = new ArrayList<>(), expectedResults = new ArrayList<>();
        ArrayList<CharSequence> names = new ArrayList<>(), expectedNames = new ArrayList<>();
        for (int id : new int[]{1, 8, 3, 999}) {
            ids.add(id);
            names.add("item " + id);
            results.add(id + 100);
        }
        for (int id : expected) {
            expectedNames.add("item " + id);
            expectedResults.add(id + 100);
        }
        CustomizeMenuSettings.orderMenu(ids, names, results);
        assertEquals(Arrays.asList(expected), ids);
        assertEquals(expectedNames, names);
        assertEquals(expectedResults, results);
    }

    @Test
    public void menuFollowsEnableAndOrderLists() {
        // By default 999 is dropped and the known items come out 8, 3, 1.
        order(8, 3, 1);
        // Disabling menu entry 4 drops Copy (3).
        blindGram.getMenuEnable().set(4, false);
        order(8, 1);
        // Swapping order entries 0 and 13 puts Delete ahead of Reply.
        Collections.swap(blindGram.getMenuOrders(), 0, 13);
        order(1, 8);
        // With blindGramAccessibility toggled, the lists come back in their original order, 999
        // included.
        blindGram.toggleOption(blindGram.blindGramAccessibility);
        order(1, 8, 3, 999);
    }
}
