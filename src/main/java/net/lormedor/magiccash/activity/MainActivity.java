/*
 * Hosts the signed-in screen. It registers itself with App as the current activity and copies the
 * coin count from the "point" extra into Constants.POINT and the header counter. It then routes
 * each of its five section buttons to a new fragment through App. Home goes through
 * startFragmentNoStack, both at start and from its button; the other four sections go through
 * startFragment.
 */
package net.lormedor.magiccash.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import net.lormedor.magiccash.App;
import net.lormedor.magiccash.R;
import net.lormedor.magiccash.event.fragment.EventFragment;
import net.lormedor.magiccash.giftz.fragment.GiftzFragment;
import net.lormedor.magiccash.history.fragment.HistoryFragment;
import net.lormedor.magiccash.home.fragment.HomeFragment;
import net.lormedor.magiccash.invite.fragment.InviteFragment;
import net.lormedor.magiccash.utils.Constants;

/**
 * Coin counter on top, the sections' fragments in main_layout_center, one button a section.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The registration comes before the App fragment calls below, which take no activity
        // argument.
        App.setCurrentActivity(this, MainActivity.class.getSimpleName());

        // The launching intent must carry extras with a "point" key. Without extras this line
        // throws a NullPointerException, and a value that is not a whole number makes parseInt
        // throw.
        String point = getIntent().getExtras().getString("point");
        // The header counter and Constants.POINT start from the same string, e.g. "250" gives 250
        // and shows "250".
        Constants.POINT = Integer.parseInt(point);
        tvCoin = (TextView) findViewById(R.id.main_coin_number);
        tvCoin.setText(point);

        findViewById(R.id.main_btn_home).setOnClickListener(this);
        findViewById(R.id.main_btn_offers).setOnClickListener(this);
        findViewById(R.id.main_btn_gifts).setOnClickListener(this);
        findViewById(R.id.main_btn_history).setOnClickListener(this);
        findViewById(R.id.main_btn_invite).setOnClickListener(this);

        App.startFragmentNoStack(new HomeFragment());
    }

    @Override
    public void onClick(View v) {
        // Only the five buttons above have this listener, so the default case does nothing.
        switch (v.getId()) {
            case R.id.main_btn_home:
                App.startFragmentNoStack(new HomeFragment());
                break;
            case R.id.main_btn_offers:
                App.startFragment(new EventFragment());
                break;
            case R.id.main_btn_gifts:
                App.startFragment(new GiftzFragment());
                break;
            case R.id.main_btn_history:
                App.startFragment(new HistoryFragment());
                break;
            case R.id.main_btn_invite:
                App.startFragment(new InviteFragment());
                break;
            default:
                break;
        }
    }
}
