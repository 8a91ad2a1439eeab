/*
 * Binds a list of offer records into RecyclerView rows and opens an offer's link in an external
 * viewer when its row is tapped. onCreateViewHolder inflates item_offer, and MyViewHolder caches
 * that row's views. onBindViewHolder fills those views from the entity at the given position,
 * loads its image with Picasso and attaches a click listener. The listener reads two shared
 * singletons: ConfigResponse decides whether a server IP check runs first, and LoginResponse
 * supplies the user id and ad id written into the link. When the check runs, the link opens only
 * if the GiftService reply status parses to 1, and an addIp request is sent just before it opens.
 */
package net.lormedor.magiccash.home.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.giftz.entity.IpEntity;
import net.lormedor.magiccash.giftz.service.GiftService;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.user.entity.ConfigResponse;
import net.lormedor.magiccash.user.entity.LoginResponse;
import net.lormedor.magiccash.utils.Constants;

public class CustomizeAdapter extends RecyclerView.Adapter<CustomizeAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor, not copied. getItemCount reads its size on every
     * call, so a caller that changes the list must still notify the adapter before rows reflect
     * it.
     */
    private List<CustomizeOfferResponse.OfferDataEntity> offerEntities;
    private Context context;
    private GiftService giftService;
    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row only sets text,
     * image and listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView offerName, offerDescription, offerCoin,offerCountry,offerNetName;
        public ImageView offerImage;
        public RelativeLayout lnAround;
        public MyViewHolder(View view) {
            super(view);
            offerName = (TextView) view.findViewById(R.id.offer_name);
            offerDescription = (TextView) view.findViewById(R.id.offer_description);
            offerCoin = (TextView) view.findViewById(R.id.offer_coins);
            offerCountry = (TextView) view.findViewById(R.id.offer_country);
            offerImage = (ImageView) view.findViewById(R.id.offer_image);
            lnAround = (RelativeLayout) view.findViewById(R.id.offer_around);
            offerNetName = (TextView) view.findViewById(R.id.offer_network);
        }
    }

    public CustomizeAdapter(List<CustomizeOfferResponse.OfferDataEntity> offerEntities, GiftService giftService, Context context) {
        this.offerEntities = offerEntities;
        this.context = context;
        this.giftService = giftService;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The entity is final so the anonymous click listener can capture it. Each bind installs a
        // fresh listener, replacing the one a recycled row had for its previous entity.
        final CustomizeOfferResponse.OfferDataEntity offerEntity = offerEntities.get(position);
        holder.offerName.setText(offerEntity.getOfferName());
        holder.offerDescription.setText(offerEntity.getOfferDes());
        holder.offerCoin.setText(offerEntity.getPayout());
        holder.offerCountry.setText(offerEntity.getCountry());
        holder.offerNetName.setText(offerEntity.getNetName());
        // Picasso fetches the image asynchronously and fills the ImageView when the load finishes.
        Picasso.with(context)
                .load(offerEntity.getOfferImage())
                .into(holder.offerImage);
        holder.lnAround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The config value is a string parsed on every tap. "1" takes the checked path,
                // any other number such as "0" opens the link directly, and a non-numeric value
                // throws NumberFormatException.
                if (Integer.parseInt(ConfigResponse.getInstance().getRecord().getCheckIp()) == 1) {
                    giftService.checkIp(Constants.IP_ADDRESS, offerEntity.getOfferId(), new BaseCallback<BaseRestApi.BaseResponse>() {
                        @Override
                        protected void onFinishWithSuccess(BaseRestApi.BaseResponse result) {
                            // Only a reply status of 1 lets the offer open. Any other number shows
                            // the IP-conflict toast and starts nothing.
                            if ((Integer.parseInt(result.getStatus())) == 1) {
                                // The addIp call is fire-and-forget: its callback is empty, and
                                // the link opens without waiting for it to finish.
                                giftService.addIp(new IpEntity(LoginResponse.getInstance().getRecord().getUserId(),
                                        LoginResponse.getInstance().getRecord().getEmail(),
                                        Constants.IP_ADDRESS,
                                        offerEntity.getOfferId(),
                                        offerEntity.getOfferName()), new BaseCallback<BaseRestApi.BaseResponse>() {
                                    @Override
                                    protected void onFinishWithSuccess(BaseRestApi.BaseResponse result) {

                                    }
                                });
                                // Both replacements match literal text, and "userid" is replaced
                                // wherever it appears in the link, including inside longer words.
                                String link = offerEntity.getOfferLink().replace("userid", LoginResponse.getInstance().getRecord().getUserId()).replace("{your_gaid_param}", LoginResponse.getInstance().getRecord().getAdid());
                                Log.e("LINK", link);
                                // ACTION_VIEW with the parsed URI lets the system choose which
                                // installed app handles the link.
                                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                context.startActivity(it);
                            }else {
                                Toast.makeText(context, "Ip is conflict, please change ip and try again!", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    // Same substitution as the checked path, but no server check and no addIp
                    // request.
                    String link = offerEntity.getOfferLink().replace("userid", LoginResponse.getInstance().getRecord().getUserId()).replace("{your_gaid_param}", LoginResponse.getInstance().getRecord().getAdid());
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(it);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return offerEntities.size();
    }
}
