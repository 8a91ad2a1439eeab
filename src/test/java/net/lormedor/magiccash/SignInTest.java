package net.lormedor.magiccash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.lormedor.magiccash.activity.LoginActivity;
import net.lormedor.magiccash.activity.MainActivity;
import net.lormedor.magiccash.activity.SplashActivity;
import net.lormedor.magiccash.appdb.DBEntity;
import net.lormedor.magiccash.appdb.DatabaseHandler;
import net.lormedor.magiccash.utils.Constants;

import standin.AppHost;

public class SignInTest extends AppTestBase {

    /**
     * Fills both fields and presses the login button, as a user would.
     */
    private static void logIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edt_password)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
    }

    @Test
    public void logInSavesTheAccountAndTheNextStartLogsItIn() throws Exception {
        Activity login = AppHost.launch();
        assertTrue(login instanceof LoginActivity);
        assertEquals("127.0.0.1", Constants.IP_ADDRESS);

        logIn(login, "user@magiccash.example", "secret1");
        Activity main = AppHost.follow(login, LoginActivity.class);
        assertTrue(main instanceof MainActivity);
        assertEquals("2500", text(main, R.id.main_coin_number));
        // The account is saved under its server id "1" and marked available.
        DBEntity saved = new DatabaseHandler(login).getInfoUser("1");
        assertEquals("user@magiccash.example", saved.getUsername());
        assertTrue(saved.isAvailable());

        // A saved, available account is logged in at startup, so the next launch opens Main
        // directly.
        Activity again = AppHost.launch();
        assertTrue(again instanceof MainActivity);
        assertEquals("2500", text(again, R.id.main_coin_number));
    }

    @Test
    public void refusedAndBannedLogInsStayOnLogIn() throws Exception {
        Activity login = AppHost.launch();
        logIn(login, "user@magiccash.example", "wrong");
        waitForToast("Wrong email or password");

        // A banned account is refused with the acc_ban message, the screen stays on login, and
        // nothing is saved.
        logIn(login, "banned@magiccash.example", "secret2");
        waitForToast(login.getString(R.string.acc_ban));
        assertEquals(login, AppHost.follow(login, LoginActivity.class));
        assertTrue(new DatabaseHandler(login).getDetailUser().isEmpty());
    }

    @Test
    public void bannedSavedAccountIsMarkedUnavailable() throws Exception {
        // At startup the saved account is sent to the server, whose ban reply shows the toast,
        // opens login and marks the row unavailable.
        DatabaseHandler db = saveAccount(2, "banned@magiccash.example", "secret2");
        Activity screen = AppHost.launch();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.acc_ban),
                ShadowToast.getTextOfLatestToast());
        assertTrue(screen instanceof LoginActivity);
        assertFalse(db.getInfoUser("2").isAvailable());

        // an unavailable account is not logged in at the next start
        assertTrue(AppHost.launch() instanceof LoginActivity);
    }

    @Test
    public void refusedSavedAccountShowsTheServersMessageAndLogIn() throws Exception {
        // The saved password no longer matches the server's, so startup shows the server's refusal
        // message and the login screen.
        saveAccount(1, "user@magiccash.example", "changed");
        Activity screen = AppHost.launch();
        assertTrue(screen instanceof LoginActivity);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreadableIpPageLeavesTheIpEmpty() throws Exception {
        server.stop();
        // A non-empty marker set first lets the wait prove that startup cleared the IP when the
        // page could not be read.
        Constants.IP_ADDRESS = "unread";
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(AppHost.start(launcher) instanceof SplashActivity);
        AppHost.waitFor(() -> Constants.IP_ADDRESS.isEmpty());
    }
}
