/*
 * Shows a splash screen, then runs three asynchronous steps in a chain: it looks up the device's
 * external IP address, fetches the server configuration, and signs in automatically with the first
 * stored account marked available. The IP result goes into Constants.IP_ADDRESS before the config
 * is requested. The config record goes into the ConfigResponse singleton before the local users
 * table is read. Each branch of the success callbacks ends by starting either LoginActivity or
 * MainActivity and calling finish, so the splash screen does not stay on the back stack.
 */
package net.lormedor.magiccash.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.appdb.DBEntity;
import net.lormedor.magiccash.appdb.DatabaseHandler;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.user.entity.ConfigResponse;
import net.lormedor.magiccash.user.entity.LoginResponse;
import net.lormedor.magiccash.user.service.LoginService;
import net.lormedor.magiccash.utils.Constants;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SplashActivity extends AppCompatActivity {

    private Handler handler = new Handler();
    private LoginService loginService = new LoginService();
    private DatabaseHandler dbHandler;
    private String version;
    private String ipAddress = "";
    /**
     * Starts as an empty list and is replaced by the table contents once the config request
     * succeeds.
     */
    private List<DBEntity> listUser = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar feature has to be requested before setContentView, and the bar is then
        // hidden so the splash layout fills the window.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // If the package lookup throws, version stays null and startup carries on.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts the chain; login is called only from this task's onPostExecute, so the config
        // request always follows the IP lookup.
        GetIp();
    }

    private void GetIp() {
        AsyncTask<Void, Void, String> ipTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    Document doc = Jsoup.connect("http://www.checkip.org").get();
                    // Takes the text of the span in the first h1 under the element with id yourip.
                    // Any failure, including a missing element, is caught and leaves ipAddress at
                    // its previous value.
                    ipAddress = doc.getElementById("yourip").select("h1").first().select("span").text();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ipAddress;
            }

            @Override
            protected void onPostExecute(String ipAddress) {
                // onPostExecute runs on the main thread; newlines are stripped from the scraped
                // text before it is logged and stored globally.
                Log.e("externalip", ipAddress.replace("\n", ""));
                Constants.IP_ADDRESS = ipAddress.replace("\n", "");

                //Get Config
                login();
            }
        };
        ipTask.execute();
    }

    private void login() {
        loginService.getConfig(new BaseCallback<ConfigResponse>() {
            @Override
            protected void onFinishWithSuccess(ConfigResponse result) {
                // Copies the config record into the shared singleton so other screens can read it
                // after this activity finishes.
                ConfigResponse.getInstance().setRecord(result.getRecord());
                dbHandler = new DatabaseHandler(SplashActivity.this);
                listUser = dbHandler.getDetailUser();
                boolean isAvailable = false;
                // With no saved accounts there is nothing to sign in with, so the user goes to
                // manual login.
                if (listUser.size() <= 0) {
                    Intent it = new Intent(SplashActivity.this,
                            LoginActivity.class);
                    startActivity(it);
                    finish();
                } else {
                    // Only the first row whose available flag is true is used. The break stops the
                    // loop right after its login request is issued, and isAvailable being true
                    // then skips the fallback below.
                    for (int i = 0; i < listUser.size(); i++) {
                        if (listUser.get(i).isAvailable()) {
                            isAvailable = true;
                            loginService.login(listUser.get(i).getUsername(), listUser.get(i).getPassword(), new BaseCallback<LoginResponse>() {
                                @Override
                                protected void onFinishWithSuccess(LoginResponse result) {
                                    // An outer status of "1" means the request succeeded. A record
                                    // status of "-1" marks a banned account: the row's available
                                    // flag is set to false, so later launches skip it in the loop
                                    // above, and the user is sent to LoginActivity.
                                    if (result.getStatus().equals("1")) {
                                        if (result.getRecord().getStatus().equals("-1")) {
                                            Toast.makeText(SplashActivity.this, getResources().getString(R.string.acc_ban), Toast.LENGTH_LONG).show();
                                            dbHandler.updateAvailable(new DBEntity(Integer.parseInt(result.getRecord().getUserId()), false));
                                            Intent it = new Intent(SplashActivity.this,
                                                    LoginActivity.class);
                                            startActivity(it);
                                            finish();
                                        } else {
                                            // The record is kept in the LoginResponse singleton,
                                            // and the coin count is passed to MainActivity as the
                                            // "point" extra.
                                            LoginResponse.getInstance().setRecord(result.getRecord());

                                            Bundle b = new Bundle();
                                            b.putString("point", result.getRecord().getCoins());
                                            Intent it = new Intent(SplashActivity.this,
                                                    MainActivity.class);
                                            it.putExtras(b);
                                            startActivity(it);
                                            finish();
                                        }
                                    } else {
                                        // Any outer status other than "1" shows the server's
                                        // message and falls back to manual login.
                                        Toast.makeText(SplashActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                        Intent it = new Intent(SplashActivity.this,
                                                LoginActivity.class);
                                        startActivity(it);
                                        finish();
                                    }
                                }
                            });
                            break;
                        }
                    }
                    // This runs as soon as the loop ends, before any login response arrives. When
                    // a request was sent, isAvailable is true, so only the login callback
                    // navigates.
                    if (!isAvailable) {
                        Intent it = new Intent(SplashActivity.this,
                                LoginActivity.class);
                        startActivity(it);
                        finish();
                    }
                }
            }
        });
    }

}
