/*
 * Signs a user in with the email and password fields. When the reply status is "1", an account
 * status of "-1" shows the banned message. Any other account status makes that account the shared
 * LoginResponse record, saves the account in the local database, starts MainActivity with the
 * coins in the "point" extra and finishes this screen. A reply status other than "1" shows the
 * server's message instead.
 */
package net.lormedor.magiccash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.appdb.DBEntity;
import net.lormedor.magiccash.appdb.DatabaseHandler;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.user.entity.LoginResponse;
import net.lormedor.magiccash.user.service.LoginService;

public class LoginActivity extends AppCompatActivity {

    private LoginService loginService = new LoginService();
    private DatabaseHandler dbHandler;
    private EditText edtEmail;
    private EditText edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dbHandler = new DatabaseHandler(this);
        edtEmail = (EditText) findViewById(R.id.login_edt_email);
        edtPassword = (EditText) findViewById(R.id.login_edt_password);

        findViewById(R.id.login_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed. The password is sent exactly as typed, spaces
                // included.
                login(edtEmail.getText().toString().trim(), edtPassword.getText().toString());
            }
        });
    }

    private void login(final String username, final String password) {
        loginService.login(username, password, new BaseCallback<LoginResponse>() {
            @Override
            protected void onFinishWithSuccess(LoginResponse result) {
                // The outer status belongs to the reply, the inner one to the account.
                if (result.getStatus().equals("1")) {
                    if (result.getRecord().getStatus().equals("-1")) {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.acc_ban), Toast.LENGTH_LONG).show();
                    } else {
                        LoginResponse.getInstance().setRecord(result.getRecord());
                        // saved as available, so the next start logs this account in by itself
                        int userId = Integer.parseInt(result.getRecord().getUserId());
                        // parseInt throws NumberFormatException if user_id is not a whole number,
                        // and then nothing is saved and no screen starts. addListUserName stores
                        // the credentials with both flags true, then updateAvailable marks the
                        // same id as available.
                        dbHandler.addListUserName(new DBEntity(userId, username, password, true, true));
                        dbHandler.updateAvailable(new DBEntity(userId, true));

                        Bundle b = new Bundle();
                        // MainActivity parses this string with Integer.parseInt into
                        // Constants.POINT, so coins must be a whole number.
                        b.putString("point", result.getRecord().getCoins());
                        Intent it = new Intent(LoginActivity.this, MainActivity.class);
                        it.putExtras(b);
                        startActivity(it);
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return to it.
                        finish();
                    }
                } else
                    Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
