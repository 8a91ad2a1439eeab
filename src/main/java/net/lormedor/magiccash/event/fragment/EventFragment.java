/*
 * Shows a screen of offer-network tiles and reacts to taps on them. onCreateView inflates the
 * layout, and initView binds each tile and its label and registers the fragment as the one click
 * listener, so onClick tells tiles apart by view id. For several tiles, the label text on screen
 * is itself the network name that checkEventAvailable looks up in the comma-separated net list
 * held by the shared ConfigResponse singleton. A name that is not in the list gives a toast
 * instead of an offer. FyberCallback requests an offer wall asynchronously and keeps the returned
 * Intent, clearing it when no ad or an error comes back.
 */
package net.lormedor.magiccash.event.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.trialpay.android.base.TrialpayManager;

import java.util.ArrayList;

import net.evlara.android.os.OffersManager;
import net.lormedor.magiccash.R;
import net.lormedor.magiccash.activity.CustomizedOffer;
import net.lormedor.magiccash.user.entity.ConfigResponse;

public class EventFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout rlNativex;
    private RelativeLayout rlWoobi;
    private RelativeLayout rlSonic;
    private RelativeLayout rlTrialPay;
    private RelativeLayout rlEvlara;
    private RelativeLayout rlArchy;

    private TextView tvWoobi;
    private TextView tvTrialPay;
    private TextView tvNativex;
    private TextView tvSonic;
    private TextView tvEvlara;
    private TextView tvArchy;

    private TrialpayManager trialpayManager;
    private Supersonic supersonic;

    /**
     * Holds the offer-wall Intent from the request in FyberCallback. It is null before any result
     * arrives and after a not-available or error result.
     */
    private Intent offerwallIntent;

    private ArrayList<String> listOffer = new ArrayList<String>();
    private ArrayList<String> listOfferAvailable = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        // Must run before the view is returned, so the label fields and click listeners exist
        // before any tap reaches onClick.
        initView(view);
        return view;
    }

    private void initView(View v) {
        rlNativex = (RelativeLayout) v.findViewById(R.id.event_layout_nativex);
        rlWoobi = (RelativeLayout) v.findViewById(R.id.event_layout_woobi);
        rlSonic = (RelativeLayout) v.findViewById(R.id.event_layout_sonic);
        rlTrialPay = (RelativeLayout) v.findViewById(R.id.event_layout_trialpay);
        rlEvlara = (RelativeLayout) v.findViewById(R.id.event_layout_evlara);
        rlArchy = (RelativeLayout) v.findViewById(R.id.event_layout_archy);

        tvWoobi = (TextView) v.findViewById(R.id.event_tv_woobi);
        tvTrialPay = (TextView) v.findViewById(R.id.event_tv_trialpay);
        tvNativex = (TextView) v.findViewById(R.id.event_tv_nativex);
        tvSonic = (TextView) v.findViewById(R.id.event_tv_sonic);
        tvEvlara = (TextView) v.findViewById(R.id.event_tv_evlara);
        tvArchy = (TextView) v.findViewById(R.id.event_tv_archy);

        // All six tiles share this fragment as listener, and onClick dispatches on the clicked
        // view's id.
        rlNativex.setOnClickListener(this);
        rlWoobi.setOnClickListener(this);
        rlSonic.setOnClickListener(this);
        rlTrialPay.setOnClickListener(this);
        rlEvlara.setOnClickListener(this);
        rlArchy.setOnClickListener(this);
    }

    private void FyberCallback() {
        RequestCallback rc = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                offerwallIntent = intent;
                Toast.makeText(getActivity(), "Offers are available", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                offerwallIntent = null;
            }

            @Override
            public void onRequestError(RequestError requestError) {
                offerwallIntent = null;
            }
        };
        // The request is asynchronous, so its outcome arrives only through rc.
        OfferWallRequester.create(rc).request(getActivity());
    }

    /** Returns whether the given network name appears in the configured comma-separated list. */
    private boolean checkEventAvailable(String eventName) {
        boolean check_event;
        int check = 0;
        // A null net list means no network is enabled, so every name is reported unavailable.
        if (null != ConfigResponse.getInstance().getRecord().getNetList()) {
            String[] line = ConfigResponse.getInstance().getRecord().getNetList().split(",");
            for (int i = 0; i < line.length; i++) {
                // Both sides are trimmed and lower-cased, so a list of "Alpha, beta" matches the
                // labels "alpha" and " BETA ".
                if (line[i].trim().toLowerCase().equals(eventName.trim().toLowerCase())) {
                    check++;
                }
            }
        } else {
            check_event = false;
            return check_event;
        }

        // check holds the number of matching entries. Any non-zero count means available,
        // including 2 when an entry appears twice.
        if (check != 0) {
            check_event = true;
        } else {
            check_event = false;
        }
        return check_event;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_layout_nativex:
                // The tile's visible label doubles as the lookup key, so changing the label text
                // in the layout changes which net-list entry enables this tile.
                if (checkEventAvailable(tvNativex.getText().toString())) {
                    // Shows the placement only when an ad has already been loaded. Otherwise the
                    // tap has no visible effect and no toast appears.
                    if (MonetizationManager.isAdReady(NativeXAdPlacement.Store_Open)) {
                        MonetizationManager.showReadyAd(getActivity(), NativeXAdPlacement.Store_Open, null);
                    }
                } else {
                    Toast.makeText(getActivity(), tvNativex.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.event_layout_woobi://show woobi
                // This tile skips the net-list check and opens its offer wall directly.
                OffersManager.getInstance(getActivity()).showOffersWall();
                break;
            case R.id.event_layout_sonic:// show event list
                // Opens the CustomizedOffer screen without consulting the net list.
                Intent it = new Intent(getActivity(), CustomizedOffer.class);
                startActivity(it);
                break;
            case R.id.event_layout_evlara:
                if (checkEventAvailable(tvEvlara.getText().toString())) {
                } else {
                    Toast.makeText(getActivity(), tvEvlara.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.event_layout_archy:
                if (checkEventAvailable(tvArchy.getText().toString())) {
                } else {
                    Toast.makeText(getActivity(), tvArchy.getText().toString() + " not available", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
