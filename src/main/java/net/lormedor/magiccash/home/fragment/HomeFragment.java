/*
 * Builds the home screen. It shows the user's email, invite code and point total, plus up to three
 * recent entries from each of two history lists. onCreateView inflates the layout, binds the view
 * fields, starts a getPoints request that fills the coin count, and then calls setupView.
 * setupView sends getHistory and getConversation requests; each callback fills up to three fixed
 * rows and switches between a row container and an empty-state text. It also sets the header coin
 * view from Constants.POINT and fills the static user fields. All user data comes from the
 * LoginResponse singleton, so a login record must exist before this fragment creates its view.
 */
package net.lormedor.magiccash.home.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.history.entity.ConversationResponse;
import net.lormedor.magiccash.history.entity.HistoryResponse;
import net.lormedor.magiccash.history.service.HistoryService;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.user.entity.LoginResponse;
import net.lormedor.magiccash.user.entity.PointResponse;
import net.lormedor.magiccash.user.service.LoginService;
import net.lormedor.magiccash.utils.Constants;

public class HomeFragment extends Fragment {

    /**
     * getHistory toggles rlConversation against tvConversation, while getConversation toggles
     * rlGetCoins against tvHistoryCoins. The pairing follows the callbacks, not the field names.
     */
    private RelativeLayout rlGetCoins,rlConversation;
    private TextView tvConversasion,tvConversasion1,tvConversasion2;
    private Button btnGetCoin, btnGetHistory, btnGetGiftz;
    private TextView tvHistoryCoins,tvTimeConversion1,tvTimeConversion2,tvTimeConversion3;
    private TextView tvTopCoin,tvGetCoinNet1,tvGetCoinNet2,tvGetCoinNet3;
    /**
     * Each fragment instance creates its own service objects, so every new instance sends fresh
     * requests.
     */
    private LoginService loginService = new LoginService();
    private HistoryService historyService = new HistoryService();

    private TextView tvUserEmail, tvInviteId,tvCoin;

    private TextView tvGetCoin,tvGetCoin1,tvGetCoin2,tvInformation,tvHistory;
    private TextView tvConversation,tvHistoryLine1,tvHistoryLine2,tvHistoryLine3;
    private TextView tvGetGiftz,tvConversationNameGift,tvConversationNameGift1,tvConversationNameGift2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        rlGetCoins =(RelativeLayout) view.findViewById(R.id.home_layout_info_coins);
        rlConversation =(RelativeLayout) view.findViewById(R.id.home_layout_conversation);
        tvConversation =(TextView) view.findViewById(R.id.home_tv_conversation);
        tvHistoryCoins =(TextView) view.findViewById(R.id.home_tv_getcoins);
        tvUserEmail = (TextView) view.findViewById(R.id.home_tv_username);
        tvInviteId = (TextView) view.findViewById(R.id.home_tv_invite_code);
        tvCoin = (TextView) view.findViewById(R.id.home_tv_coins_number);
        // tvCoin is bound just above, so the callback can write to it. The request is
        // asynchronous, so the count appears only after the reply arrives and stays at its layout
        // text until then.
        loginService.getPoints(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<PointResponse>() {
            @Override
            protected void onFinishWithSuccess(PointResponse result) {
                tvCoin.setText(result.getRecord().getPoints());
            }
        });
        tvConversasion =(TextView) view.findViewById(R.id.home_history_tv_coins_1);
        tvConversasion1 =(TextView) view.findViewById(R.id.home_history_tv_coins_2);
        tvConversasion2 =(TextView) view.findViewById(R.id.home_history_tv_coins_3);
        tvTimeConversion1 =(TextView) view.findViewById(R.id.home_history_tv_time_1);
        tvTimeConversion2 =(TextView) view.findViewById(R.id.home_history_tv_time_2);
        tvTimeConversion3 =(TextView) view.findViewById(R.id.home_history_tv_time_3);
        tvGetCoinNet1 =(TextView) view.findViewById(R.id.home_get_coins_tv_time_1);
        tvGetCoinNet2 =(TextView) view.findViewById(R.id.home_get_coins_tv_time_2);
        tvGetCoinNet3 =(TextView) view.findViewById(R.id.home_get_coins_tv_time_3);
        tvHistoryLine1 =(TextView) view.findViewById(R.id.home_get_coins_tv_coins_1);
        tvHistoryLine2 =(TextView) view.findViewById(R.id.home_get_coins_tv_coins_2);
        tvHistoryLine3 =(TextView) view.findViewById(R.id.home_get_coins_tv_coins_3);
        tvConversationNameGift =(TextView) view.findViewById(R.id.home_history_tv_game_1);
        tvConversationNameGift1 =(TextView) view.findViewById(R.id.home_history_tv_game_2);
        tvConversationNameGift2 =(TextView) view.findViewById(R.id.home_history_tv_game_3);
        tvGetCoin =(TextView) view.findViewById(R.id.home_get_coins_tv_game_1);
        tvGetCoin1 =(TextView) view.findViewById(R.id.home_get_coins_tv_game_2);
        tvGetCoin2 =(TextView) view.findViewById(R.id.home_get_coins_tv_game_3);

        // This view is looked up in the hosting activity's layout, not in this fragment's view.
        // The activity must therefore contain main_coin_number, or setupView's setText on it fails
        // with a NullPointerException.
        tvTopCoin = (TextView)getActivity(). findViewById(R.id.main_coin_number);

        // Must run after every field above is bound, because both the direct setText calls and the
        // callbacks write to these views.
        setupView();
        return view;
    }

    private void setupView() {
        historyService.getHistory(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<HistoryResponse>() {
            @Override
            protected void onFinishWithSuccess(HistoryResponse result) {
               // The branches go from most to fewest records, so exactly one runs. With 2 records,
               // slots 1 and 2 are filled and slot 3 keeps whatever text the layout or an earlier
               // call left in it.
               if(result.getRecord().size()>2){
                   // Html.fromHtml turns the font tags into colour spans. A record with coins "50"
                   // shows "Get 50 From" with "Get" in white and the number and "From" in their
                   // own colours. The coins value is concatenated without escaping, so any markup
                   // inside it is parsed too.
                   String home_conversation1 = "<font color=#ffffff>Get </font> <font color=#fcff00>" + result.getRecord().get(0).getCoins() + "</font> <font color=#ffcc00> From</font>";
                   String home_conversation2 = "<font color=#ffffff>Get </font> <font color=#fcff00>" + result.getRecord().get(1).getCoins() + "</font> <font color=#ffcc00> From</font>";
                   String home_conversation3 = "<font color=#ffffff>Get </font> <font color=#fcff00>" + result.getRecord().get(2).getCoins() + "</font> <font color=#ffcc00> From</font>";
                   tvHistoryLine1.setText(Html.fromHtml(home_conversation1));
                   tvHistoryLine2.setText(Html.fromHtml(home_conversation2));
                   tvHistoryLine3.setText(Html.fromHtml(home_conversation3));
                   // Row n of getHistory fills three views: the coin line in tvHistoryLine n, the
                   // time in tvGetCoinNet n, and the gift name in tvGetCoin (index 0) or
                   // tvGetCoin1/2.
                   tvGetCoinNet1.setText(result.getRecord().get(0).getTime());
                   tvGetCoinNet2.setText(result.getRecord().get(1).getTime());
                   tvGetCoinNet3.setText(result.getRecord().get(2).getTime());
                   tvGetCoin.setText(result.getRecord().get(0).getGift());
                   tvGetCoin1.setText(result.getRecord().get(1).getGift());
                   tvGetCoin2.setText(result.getRecord().get(2).getGift());
                   // tvConversation is the empty-state text of the gift requests.
                   tvConversation.setVisibility(View.GONE);
                   rlConversation.setVisibility(View.VISIBLE);
               } else if(result.getRecord().size()>1){
                   // Same format as the three-record branch, for records 0 and 1 only.
                   String home_conversation1 = "<font color=#ffffff>Get </font> <font color=#fcff00>" + result.getRecord().get(0).getCoins() + "</font> <font color=#ffcc00> From</font>";
                   String home_conversation2 = "<font color=#ffffff>Get </font> <font color=#fcff00>" + result.getRecord().get(1).getCoins() + "</font> <font color=#ffcc00> From</font>";

                   tvHistoryLine1.setText(Html.fromHtml(home_conversation1));
                   tvHistoryLine2.setText(Html.fromHtml(home_conversation2));
                   tvGetCoinNet1.setText(result.getRecord().get(0).getTime());
                   tvGetCoinNet2.setText(result.getRecord().get(1).getTime());
                   tvGetCoin.setText(result.getRecord().get(0).getGift());
                   tvGetCoin1.setText(result.getRecord().get(1).getGift());
                   tvConversation.setVisibility(View.GONE);
                   rlConversation.setVisibility(View.VISIBLE);
               } else if(result.getRecord().size()>0){
                   // With one record only the first row is written. The second and third rows keep
                   // their earlier text even though the container is shown.
                   String home_conversation1 = "<font color=#ffffff>Get </font> <font color=#fcff00>" + result.getRecord().get(0).getCoins() + "</font> <font color=#ffcc00> From</font>";
                   tvHistoryLine1.setText(Html.fromHtml(home_conversation1));
                   tvGetCoinNet1.setText(result.getRecord().get(0).getTime());
                   tvGetCoin.setText(result.getRecord().get(0).getGift());
                   tvConversation.setVisibility(View.GONE);
                   rlConversation.setVisibility(View.VISIBLE);
               } else if (result.getRecord().size()==0) {

                   // With no records the empty-state text replaces the row container.
                   tvConversation.setVisibility(View.VISIBLE);
                   rlConversation.setVisibility(View.GONE);
               }
            }
        });
        // The header shows the coins the app keeps, which redeemed gifts and invite bonuses change.
        tvTopCoin.setText(String.valueOf(Constants.POINT));
        // The invite code is shown after a fixed "Invited code: " label. The email line below
        // shows the address unlabelled.
        tvInviteId.setText("Invited code: " + LoginResponse.getInstance().getRecord().getUniqueCode());
        tvUserEmail.setText(LoginResponse.getInstance().getRecord().getEmail());
        // This request is independent of getHistory, and the two callbacks may arrive in either
        // order. Each one toggles only its own pair of views.
        historyService.getConversation(LoginResponse.getInstance().getRecord().getUserId(), new BaseCallback<ConversationResponse>() {
            @Override
            protected void onFinishWithSuccess(ConversationResponse result) {

                // Mirrors the getHistory callback, with three differences: the lines say
                // "Received", the third column shows each record's network instead of a gift, and
                // the pair toggled is rlGetCoins and tvHistoryCoins.
                if(result.getRecord().size()>2){

                    String home_conversation1 = "<font color=#ffffff>Received </font> <font color=#fcff00>" + result.getRecord().get(0).getCoins() + "</font> <font color=#ffcc00> From</font>";
                    String home_conversation2 = "<font color=#ffffff>Received </font> <font color=#fcff00>" + result.getRecord().get(1).getCoins() + "</font> <font color=#ffcc00> From</font>";
                    String home_conversation3 = "<font color=#ffffff>Received </font> <font color=#fcff00>" + result.getRecord().get(2).getCoins() + "</font> <font color=#ffcc00> From</font>";
                    tvConversasion.setText(Html.fromHtml(home_conversation1));
                    tvConversasion1.setText(Html.fromHtml(home_conversation2));
                    tvConversasion2.setText(Html.fromHtml(home_conversation3));
                    // Row n of getConversation puts its time in tvTimeConversion n and its network
                    // in tvConversationNameGift (index 0) or tvConversationNameGift1/2.
                    tvTimeConversion1.setText(result.getRecord().get(0).getTime());
                    tvTimeConversion2.setText(result.getRecord().get(1).getTime());
                    tvTimeConversion3.setText(result.getRecord().get(2).getTime());
                    tvConversationNameGift.setText(result.getRecord().get(0).getNetwork());
                    tvConversationNameGift1.setText(result.getRecord().get(1).getNetwork());
                    tvConversationNameGift2.setText(result.getRecord().get(2).getNetwork());

                    rlGetCoins.setVisibility(View.VISIBLE);
                    tvHistoryCoins.setVisibility(View.GONE);
                }else if(result.getRecord().size()>1){
                    // Two records fill rows one and two. Row three keeps whatever text the layout
                    // or an earlier reply left in it.
                    String home_conversation1 = "<font color=#ffffff>Received </font> <font color=#fcff00>" + result.getRecord().get(0).getCoins() + "</font> <font color=#ffcc00> From</font>";
                    String home_conversation2 = "<font color=#ffffff>Received </font> <font color=#fcff00>" + result.getRecord().get(1).getCoins() + "</font> <font color=#ffcc00> From</font>";

                    tvConversasion.setText(Html.fromHtml(home_conversation1));
                    tvConversasion1.setText(Html.fromHtml(home_conversation2));
                    tvTimeConversion1.setText(result.getRecord().get(0).getTime());
                    tvTimeConversion2.setText(result.getRecord().get(1).getTime());
                    tvConversationNameGift.setText(result.getRecord().get(0).getNetwork());
                    tvConversationNameGift1.setText(result.getRecord().get(1).getNetwork());

                    rlGetCoins.setVisibility(View.VISIBLE);
                    tvHistoryCoins.setVisibility(View.GONE);
                }else if(result.getRecord().size()>0){
                    // One record fills only the first row, and the container is still made
                    // visible.
                    String home_conversation1 = "<font color=#ffffff>Received </font> <font color=#fcff00>" + result.getRecord().get(0).getCoins() + "</font> <font color=#ffcc00> From</font>";
                    tvConversasion.setText(Html.fromHtml(home_conversation1));
                    tvTimeConversion1.setText(result.getRecord().get(0).getTime());
                    tvConversationNameGift.setText(result.getRecord().get(0).getNetwork());
                    rlGetCoins.setVisibility(View.VISIBLE);
                    tvHistoryCoins.setVisibility(View.GONE);
                }else if(result.getRecord().size() == 0){
                  // With no records this reply hides its row container and shows its own
                  // empty-state text. The getHistory pair is left as that callback set it.
                  rlGetCoins.setVisibility(View.GONE);
                  tvHistoryCoins.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
