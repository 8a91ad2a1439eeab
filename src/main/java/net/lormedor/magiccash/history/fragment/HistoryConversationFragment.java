/*
 * Shows the logged-in user's conversation history as a list. The view is inflated and a
 * conversation request is sent for the current user id; when it succeeds, each record becomes a
 * DisplayEntity that feeds a fresh ListHistoryAdapter. The list is filled only from the
 * asynchronous success callback, so the ListView stays empty until a reply arrives.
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
import net.lormedor.magiccash.history.entity.ConversationResponse;
import net.lormedor.magiccash.history.entity.DisplayEntity;
import net.lormedor.magiccash.history.service.HistoryService;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.user.entity.LoginResponse;

public class HistoryConversationFragment extends Fragment {
    private ListView lvHistory;
    private HistoryService historyService = new HistoryService();
    private ArrayList<DisplayEntity> lstDisplayEntities = new ArrayList<>();
    private ListHistoryAdapter listHistoryAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_get_giftz, container, false);

        lvHistory = (ListView)view.findViewById(R.id.history_get_gift_lv);
        // The entity list is a field, so it can still hold rows from an earlier view when this
        // fragment's view is rebuilt.
        lstDisplayEntities.clear();
        historyService.getConversation(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<ConversationResponse>(){

            @Override
            protected void onFinishWithSuccess(ConversationResponse result) {
                // Cleared again here so that a reply replaces the rows rather than appending to
                // them.
                lstDisplayEntities.clear();
                for (int i = 0; i < result.getRecord().size(); i++){
                    // The fourth argument is the fixed text "coins", where the gift list passes
                    // each record's status instead.
                    lstDisplayEntities.add(new DisplayEntity(result.getRecord().get(i).getOfferName(), result.getRecord().get(i).getTime(),
                            result.getRecord().get(i).getCoins(), "coins", result.getRecord().get(i).getNetwork()));
                }

                listHistoryAdapter = new ListHistoryAdapter(getActivity(),lstDisplayEntities);
                lvHistory.setAdapter(listHistoryAdapter);
            }
        });

        return view;
    }
}
