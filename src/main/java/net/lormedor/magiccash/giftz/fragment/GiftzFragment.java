/*
 * Shows six fixed coin-to-dollar reward tiers for a card type picked from a dropdown, and spends
 * the user's coins when a tier is chosen. setListCard refills the shared listItem in place, and
 * the dropdown handler redraws the list after each pick. The adapter reports a tier tap back
 * through onDeleteClick, which takes the cost off the global Constants.POINT and the on-screen
 * counter before the server answers. restorePoint adds the cost back if the server status is not
 * "1" or the request fails.
 */
package net.lormedor.magiccash.giftz.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.giftz.adapter.DropdownAdapter;
import net.lormedor.magiccash.giftz.adapter.ListGiftAdapter;
import net.lormedor.magiccash.giftz.entity.GiftItemEntity;
import net.lormedor.magiccash.giftz.service.GiftService;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.user.entity.LoginResponse;
import net.lormedor.magiccash.utils.Constants;

import retrofit.RetrofitError;

public class GiftzFragment extends Fragment implements ListGiftAdapter.OnEditLocationListener {
    private AutoCompleteTextView autoTypeGift;
    private ImageView ivShowListCard;
    private ListView lvReward;
    /**
     * The same list object is handed to ListGiftAdapter and is then only cleared and refilled,
     * never replaced, so invalidateViews is enough to show new tiers.
     */
    private ArrayList<GiftItemEntity> listItem= new ArrayList<>();
    private ListGiftAdapter listGiftAdapter;
    private DropdownAdapter dropdownTypeAdapter;
    private GiftService giftService= new GiftService();
    private TextView tvPoint;

    public GiftzFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        autoTypeGift=(AutoCompleteTextView) view.findViewById(R.id.gift_act_type);
        ivShowListCard=(ImageView) view.findViewById(R.id.gift_iv_drop_down);
        lvReward=(ListView) view.findViewById(R.id.gift_lv_reward);
        // Filled before the adapter is built, so the first screen shows the first card type's
        // tiers.
        setListCard(1);
        listGiftAdapter=new ListGiftAdapter(getActivity(),listItem);
        listGiftAdapter.setOnEditLocationListener(this);
        lvReward.setAdapter(listGiftAdapter);
        // The order here fixes the mapping in onItemClick: position 0 gives type 1, position 1
        // gives type 2, anything else gives type 3.
        ArrayList<String> listCard= new ArrayList<String>();
        listCard.add("Amazon.com");
        listCard.add("Visa");
        listCard.add("Paypal");
        // The coin counter is looked up in the host activity's layout, not in this fragment's
        // inflated view.
        tvPoint=(TextView) getActivity().findViewById(R.id.main_coin_number);



        dropdownTypeAdapter=new DropdownAdapter(getActivity(),R.layout.dropdown_new,R.id.dropdown_tv_item,listCard);
        // Typed filtering starts only after three characters; the arrow image calls showDropDown
        // to open the full list without typing.
        autoTypeGift.setThreshold(3);
        autoTypeGift.setAdapter(dropdownTypeAdapter);

        ivShowListCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoTypeGift.showDropDown();

            }
        });

        autoTypeGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is the clicked row in the dropdown; each branch rebuilds the tiers
                // with its type number before the list redraws.
                if(i==0){
                    setListCard(1);
                    lvReward.invalidateViews();
                    dropdownTypeAdapter.notifyDataSetChanged();

                }
                else if(i==1){
                    setListCard(2);
                    lvReward.invalidateViews();
                    dropdownTypeAdapter.notifyDataSetChanged();

                }
                else{
                    setListCard(3);
                    lvReward.invalidateViews();
                    dropdownTypeAdapter.notifyDataSetChanged();

                }


            }
        });
        return view;
    }

    /**
     * Tiers run from 1000 points for "$5" up to 6000 points for "$30", in steps of 1000 points and
     * $5, each tagged with the given card type.
     */
    private void setListCard(int number){
        listItem.clear();
        listItem.add(new GiftItemEntity(number,"1000","$5"));
        listItem.add(new GiftItemEntity(number,"2000","$10"));
        listItem.add(new GiftItemEntity(number,"3000","$15"));
        listItem.add(new GiftItemEntity(number,"4000","$20"));
        listItem.add(new GiftItemEntity(number,"5000","$25"));
        listItem.add(new GiftItemEntity(number,"6000","$30"));

    }

    @Override
    public void onDeleteClick(int position) {
        // Time uses hyphens instead of colons, so the sent date_request has the form yyyy-MM-dd
        // HH-mm-ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        // The cost is parsed from the tier's string; with a balance of 2500 and a 3000 tier the
        // user only sees a toast and nothing is sent.
        if(Constants.POINT<Integer.parseInt(listItem.get(position).getNumberPoint())){
            Toast.makeText(getActivity(), "Your point not enough", Toast.LENGTH_LONG).show();
        }else{
            // Kept final so the async callbacks can give exactly this cost back.
            final String numberPoint = listItem.get(position).getNumberPoint();
            // With 5000 coins and a 2000 tier the new balance is 3000; it is shown and stored
            // before the request, so a failure must undo it.
            int point=Constants.POINT-Integer.parseInt(listItem.get(position).getNumberPoint());
            tvPoint.setText(String.valueOf(point));
            Constants.POINT=point;
            // Sends the new balance, the cost, the timestamp and whatever text is in the dropdown
            // field as the gift name.
            giftService.updatePoint(LoginResponse.getInstance().getRecord().getUserId(),String.valueOf(point), listItem.get(position).getNumberPoint(), currentDateandTime, autoTypeGift.getText().toString(), new BaseCallback<BaseRestApi.BaseResponse>() {
                @Override
                protected void onFinishWithSuccess(BaseRestApi.BaseResponse result) {
                    // Only status "1" counts as accepted; any other status refunds and shows the
                    // server's message.
                    if (result.getStatus().equals("1")) {
                        Toast.makeText(tvPoint.getContext(), "Your request has been sent", Toast.LENGTH_LONG).show();
                    } else {
                        restorePoint(numberPoint);
                        Toast.makeText(tvPoint.getContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                protected void onResponseError(RetrofitError error) {
                    // The base handling runs first, then the coins are put back.
                    super.onResponseError(error);
                    restorePoint(numberPoint);
                }
            });
        }

    }

    // gives back the coins of a request that did not go through
    private void restorePoint(String numberPoint) {
        // Adds onto the current balance rather than resetting it, so 3000 left plus a refunded
        // 2000 gives 5000.
        Constants.POINT += Integer.parseInt(numberPoint);
        tvPoint.setText(String.valueOf(Constants.POINT));
    }
}
