/*
 * Checks the order of OwListRequest's callbacks against the test server. Each request calls
 * onStart first and onFinish last, with exactly one of onListLoaded, onInvalidUrl or onListFailed
 * in between. Recorder appends each callback's name to one string, so the whole order is compared
 * at once.
 */
package net.evlara.android.os.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.lormedor.magiccash.AppTestBase;

public class OwListRequestTest extends AppTestBase {

    /** Records the callbacks in the order they come. */
    static class Recorder extends OwListRequest {
        final StringBuilder events = new StringBuilder();
        String body;

        Recorder(int page, int count, int rtype, int showMode) {
            super(RuntimeEnvironment.getApplication(), page, count, rtype, showMode, -1, 2);
        }

        protected void onStart() { events.append("start "); }
        protected void onListLoaded(String result) { events.append("loaded "); body = result; }
        protected void onInvalidUrl() { events.append("invalid "); }
        protected void onListFailed() { events.append("failed "); }
        protected void onFinish() { events.append("finish"); }
    }

    @Test
    public void aValidRequestLoadsThePage() {
        // Page 2 with 2 items per page returns a body that holds "Watch a video" but not "Puzzle
        // Quest", so the page picks a later slice of the list.
        Recorder request = new Recorder(2, 2, 1, 0);
        request.request();
        assertEquals("start loaded finish", request.events.toString());
        assertTrue(request.body, request.body.contains("\"Watch a video\""));
        assertTrue(request.body, !request.body.contains("\"Puzzle Quest\""));
    }

    @Test
    public void invalidParametersGiveNoUrl() {
        // The page 0, the rtype 5 and the showMode 3 each lie outside the accepted values, so each
        // request ends as invalid and never loads.
        for (Recorder request : new Recorder[] {new Recorder(0, 2, 1, 0), new Recorder(1, 2, 5, 0), new Recorder(1, 2, 1, 3)}) {
            request.request();
            assertEquals("start invalid finish", request.events.toString());
        }
    }

    @Test
    public void anUnreachableServerFailsTheList() {
        // With the server stopped the request fails rather than being invalid; a showMode of -1 is
        // accepted as a valid value.
        server.stop();
        Recorder request = new Recorder(1, 2, 1, -1);
        request.request();
        assertEquals("start failed finish", request.events.toString());
    }
}
