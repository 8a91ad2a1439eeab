/*
 * Supplies DisplayEntity history rows to a list view. For each row it inflates
 * adapter_item_history, fills in the time, offer name, coins and status texts, and picks an icon
 * from the offer type string. The list is kept by reference, so entries the caller adds or removes
 * show up once the view is refreshed.
 */
package net.lormedor.magiccash.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.history.entity.DisplayEntity;

public class ListHistoryAdapter extends BaseAdapter {
    /**
     * Overwritten on every getView call, so these fields only point at the row built last.
     */
    private TextView tvTime,tvName,tvCoin,tvStatus;
    private ArrayList<DisplayEntity> listItem;
    Context context;
    private OnEditLocationListener listener;
    private ImageView ivType;

    public ListHistoryAdapter( Context context,ArrayList<DisplayEntity> listItem) {
        this.listItem = listItem;
        this.context=context;

    }
    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int i) {
        return listItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position.
        return i;
    }

    public void setOnEditLocationListener(OnEditLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, replacing the view passed in for reuse; with a null
        // parent no parent layout params are applied.
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.adapter_item_history,null);
        tvTime=(TextView) view.findViewById(R.id.history_tv_time);
        tvName=(TextView) view.findViewById(R.id.history_tv_offer_name);
        tvCoin=(TextView) view.findViewById(R.id.history_tv_coins);
        tvStatus=(TextView) view.findViewById(R.id.history_tv_status);
        DisplayEntity displayEntity=listItem.get(i);
        tvTime.setText(displayEntity.getTime());
        tvName.setText(displayEntity.getName());
        tvCoin.setText(displayEntity.getCoins());
        tvStatus.setText(displayEntity.getStatus());
        ivType=(ImageView) view.findViewById(R.id.history_iv_image_off);
        // Matching is exact and case-sensitive, so a value such as "admxi" or any unlisted type
        // gets the default icon.
        if(displayEntity.getOfferType().equals("ADMXI")){
            ivType.setImageResource(R.mipmap.ic_evlara);
        }else if(displayEntity.getOfferType().equals("Arraki")){
            ivType.setImageResource(R.mipmap.ic_aarki);
        }else if(displayEntity.getOfferType().equals("NATIVEX")){
            ivType.setImageResource(R.mipmap.ic_native);
        }else if(displayEntity.getOfferType().equals("SUPERSONIC")){
            ivType.setImageResource(R.mipmap.ic_suppersonic);
        }else if(displayEntity.getOfferType().equals("WOOBI")){
            ivType.setImageResource(R.mipmap.ic_woobi);
        }else if(displayEntity.getOfferType().equals("PAYPAL")){
            ivType.setImageResource(R.mipmap.ic_paypal_new);
        }else if(displayEntity.getOfferType().equals("AMAZON")){
            ivType.setImageResource(R.mipmap.ic_amazon);
        }else{
            ivType.setImageResource(R.mipmap.ic_hoicham);
        }
        return view;
    }

    /**
     * Callback contract for row actions, keyed by list position.
     */
    public interface OnEditLocationListener {
        void onDeleteClick(int position);
    }

}
