/*
 * Hosts the history screen's two tabs, with two text views acting as tab buttons. setupView
 * highlights the chosen tab, dims the other and swaps the matching child fragment into the content
 * area. The received tab loads HistoryConversationFragment and the other tab loads
 * HistoryGetGiftFragment. The received tab is selected when the view is created.
 */
package net.lormedor.magiccash.history.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lormedor.magiccash.R;

public class HistoryFragment extends Fragment {
    private TextView tvReceived;
    private TextView tvGetCoins;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        tvReceived = (TextView) view.findViewById(R.id.history_tv_make_coins);
        tvGetCoins = (TextView) view.findViewById(R.id.history_tv_get_coins);

        // Must run after both text views are found, since setupView restyles both of them.
        setupView(1);

        tvReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupView(1);
            }
        });

        tvGetCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupView(2);
            }
        });
        return view;
    }

    // type 1 shows the coins tab, any other value the gifts tab
    private void setupView(int type) {
        if (type == 1) {
            tvReceived.setTextColor(Color.BLACK);
            tvReceived.setBackgroundResource(R.drawable.mg_custom_tv_home);
            tvGetCoins.setBackgroundColor(Color.TRANSPARENT);
            tvGetCoins.setTextColor(Color.WHITE);
            // The activity's fragment manager is used, so history_layout_content is looked up in
            // the activity's view hierarchy.
            FragmentManager fm = getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // A new child fragment is made on every call, so tapping the already selected tab
            // reloads its list with a fresh request.
            fragmentTransaction.replace(R.id.history_layout_content, new HistoryConversationFragment(), null);
            // Every switch is pushed onto the back stack; tapping tabs three times leaves three
            // entries that Back removes one by one.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            tvGetCoins.setTextColor(Color.BLACK);
            tvGetCoins.setBackgroundResource(R.drawable.mg_custom_tv_home);
            tvReceived.setBackgroundColor(Color.TRANSPARENT);
            tvReceived.setTextColor(Color.WHITE);
            FragmentManager fm = getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.history_layout_content, new HistoryGetGiftFragment(), null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
