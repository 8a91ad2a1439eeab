/*
 * Shows the logged-in user's gift history as a list, using the same layout and adapter as the
 * conversation list. On view creation it requests history for the current user id. The success
 * callback maps each record into a DisplayEntity and sets a new ListHistoryAdapter.
 */
package net.lormedor.magiccash.history.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.history.adapter.ListHistoryAdapter;
import net.lormedor.magiccash.history.entity.DisplayEntity;
import net.lormedor.magiccash.history.entity.HistoryResponse;
import net.lormedor.magiccash.history.service.HistoryService;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.user.entity.LoginResponse;

public class HistoryGetGiftFragment extends Fragment {
    private HistoryService historyService = new HistoryService();
    private ListView lvHistory;
    private ArrayList<DisplayEntity> lstDisplayEntities = new ArrayList<>();
    private ListHistoryAdapter listHistoryAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_get_giftz, container, false);
        lvHistory = (ListView)view.findViewById(R.id.history_get_gift_lv);
        // The field may still hold rows from an earlier view of this fragment, so it is emptied
        // before the request is sent.
        lstDisplayEntities.clear();
        historyService.getHistory(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<HistoryResponse>(){

            @Override
            protected void onFinishWithSuccess(HistoryResponse result) {
                lstDisplayEntities.clear();
                for (int i = 0; i < result.getRecord().size(); i++){
                    // The gift text fills both the first and the last argument, and the status
                    // takes the fourth slot that the conversation list fills with "coins".
                    lstDisplayEntities.add(new DisplayEntity(result.getRecord().get(i).getGift(), result.getRecord().get(i).getTime(),
                            result.getRecord().get(i).getCoins(), result.getRecord().get(i).getStatus(), result.getRecord().get(i).getGift()));
                }

                // A new adapter is built for each reply instead of updating an existing one.
                listHistoryAdapter = new ListHistoryAdapter(getActivity(),lstDisplayEntities);
                lvHistory.setAdapter(listHistoryAdapter);
            }
        });

        return view;
    }
}
