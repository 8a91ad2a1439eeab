package net.lormedor.magiccash;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.lormedor.magiccash.activity.MainActivity;
import net.lormedor.magiccash.appdb.DBEntity;
import net.lormedor.magiccash.appdb.DatabaseHandler;

import standin.AppHost;
import standin.StandInServer;

/** Runs each test against a freshly seeded stand-in server, used as the app's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced before each test, so coins, IP records and requests changed by one test never reach
     * the next.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The app's HTTP goes through this server, so every reply a test checks comes from its
        // seeded data.
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A saved account, as an earlier log in leaves it. */
    protected static DatabaseHandler saveAccount(int id, String email, String password) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Fourth flag is first-login, fifth is available; both true makes the next start log this
        // account in.
        db.addListUserName(new DBEntity(id, email, password, true, true));
        return db;
    }

    /** Starts the app with user 1's account saved, which opens Main. */
    protected static MainActivity startSignedIn() throws Exception {
        saveAccount(1, "user@magiccash.example", "secret1");
        // The cast holds only for a saved, available account; an unavailable one lands on
        // LoginActivity instead.
        return (MainActivity) AppHost.launch();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(final String text) throws Exception {
        // Passes at once if the latest toast already reads this text, so a repeated message counts
        // only after a different one.
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
