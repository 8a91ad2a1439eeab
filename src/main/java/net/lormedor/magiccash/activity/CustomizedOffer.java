/*
 * Lists the server's custom offers in a RecyclerView. The adapter is bound to the offerEntities
 * list when the activity is created, so the list starts out empty. When getCustomizedOffer
 * succeeds, that same list is refilled in place and the adapter is told to redraw.
 */
package net.lormedor.magiccash.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.giftz.service.GiftService;
import net.lormedor.magiccash.home.entity.CustomizeAdapter;
import net.lormedor.magiccash.home.entity.CustomizeOfferResponse;
import net.lormedor.magiccash.restapi.BaseCallback;

/**
 * The server's offers; a tap opens the offer's link (see CustomizeAdapter).
 */
public class CustomizedOffer extends AppCompatActivity {

    private GiftService giftService = new GiftService();
    /**
     * The adapter holds this list by reference. Change only its contents, never the field itself,
     * or the adapter keeps showing the old list.
     */
    private ArrayList<CustomizeOfferResponse.OfferDataEntity> offerEntities = new ArrayList<>();
    private CustomizeAdapter customizeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized_offer);

        RecyclerView rvOffer = (RecyclerView) findViewById(R.id.customized_offer_rv);
        // The adapter is also given the service and this activity, which it uses to open an offer
        // when it is tapped.
        customizeAdapter = new CustomizeAdapter(offerEntities, giftService, this);
        rvOffer.setLayoutManager(new LinearLayoutManager(this));
        rvOffer.setAdapter(customizeAdapter);

        giftService.getCustomizedOffer(new BaseCallback<CustomizeOfferResponse>() {
            @Override
            protected void onFinishWithSuccess(CustomizeOfferResponse result) {
                // Clearing before addAll makes a second reply replace the rows rather than add to
                // them.
                offerEntities.clear();
                offerEntities.addAll(result.getRecord());
                customizeAdapter.notifyDataSetChanged();
            }
        });
    }
}
