/*
 * Checks the local account table: two saved accounts are listed in the order they were added,
 * looked up by id and updated one field at a time. updateFirstLogin changes only the first-login
 * flag and updateAvailable only availability, so each row keeps its other values. An id that was
 * never saved still yields an entity, with a null username.
 */
package net.lormedor.magiccash.appdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void savedAccountsAreListedFoundAndUpdated() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addListUserName(new DBEntity(1, "a@example", "pa", true, true));
        db.addListUserName(new DBEntity(3, "c@example", "pc", false, true));

        List<DBEntity> all = db.getDetailUser();
        assertEquals(2, all.size());
        assertEquals("c@example", all.get(1).getUsername());

        db.updateFirstLogin(new DBEntity(1, "a@example", "pa", false, true));
        // This constructor carries only the id and the availability flag, which is all
        // updateAvailable needs.
        db.updateAvailable(new DBEntity(3, false));
        DBEntity first = db.getInfoUser("1");
        assertEquals("pa", first.getPassword());
        assertFalse(first.isFirstLogin());
        assertTrue(first.isAvailable());
        assertFalse(db.getInfoUser("3").isAvailable());
        // A missing id gives back an empty entity rather than null, so callers must check a field.
        assertEquals(null, db.getInfoUser("2").getUsername());
    }
}
