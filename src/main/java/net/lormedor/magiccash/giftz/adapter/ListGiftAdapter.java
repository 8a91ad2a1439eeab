/*
 * Feeds a list view with gift-card rows built from a GiftItemEntity list owned by the caller. Each
 * row shows the item's reward text, its point count on a button, and a logo and title chosen by
 * the integer card type. Tapping the button reports the row position to the listener set with
 * setOnEditLocationListener. The list is kept by reference, so the caller changes it and then
 * notifies the adapter to refresh the rows.
 */
package net.lormedor.magiccash.giftz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.lormedor.magiccash.R;
import net.lormedor.magiccash.giftz.entity.GiftItemEntity;

public class ListGiftAdapter extends BaseAdapter {

    Context context;
    private ArrayList<GiftItemEntity> listItem;

    /**
     * These view fields are overwritten on each getView call, so they only point at the row built
     * most recently.
     */
    private TextView tvNameCard;
    private ImageView ivCard;
    private Button btnPoint;
    private TextView tvReward;

    private OnEditLocationListener listener;

    public ListGiftAdapter(Context context, ArrayList<GiftItemEntity> listItem) {
        super();
        this.listItem = listItem;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    public void setOnEditLocationListener(OnEditLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.item_list_card, null);

        tvNameCard = (TextView) v.findViewById(R.id.item_card_tv_name_card);
        ivCard = (ImageView) v.findViewById(R.id.item_card_iv_logo);
        btnPoint = (Button) v.findViewById(R.id.item_card_btn_point);
        tvReward = (TextView) v.findViewById(R.id.item_card_tv_reward);
        tvReward.setText(listItem.get(position).getReward());
        btnPoint.setText(listItem.get(position).getNumberPoint());

        // Types 1, 2 and 3 each pick a logo and title. Any other value keeps the layout's default
        // image and text for the row.
        if (listItem.get(position).getTypeCard() == 1) {//amazon card
            ivCard.setImageResource(R.mipmap.ic_amazon);
            tvNameCard.setText("Amazon.com Gift Card");
        } else if (listItem.get(position).getTypeCard() == 2) {//visa card
            ivCard.setImageResource(R.mipmap.ic_visa);
            tvNameCard.setText("Visa Gift Card");
        } else if (listItem.get(position).getTypeCard() == 3) {//paypal card
            ivCard.setImageResource(R.mipmap.ic_paypal_new);
            tvNameCard.setText("Paypal Gift Card");
        }

        // position is final, so the click reports the row this view was built for. With no
        // listener set, the tap does nothing.
        btnPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CHECK", "vaooooooooo");
                if (listener != null) {
                    listener.onDeleteClick(position);
                    Log.d("CHECK", "vaooooooooo");
                }

            }
        });
        return v;
    }

    /**
     * Implemented by the screen that hosts the list. onDeleteClick receives the position of the
     * row whose point button was tapped.
     */
    public interface OnEditLocationListener {
        public void onDeleteClick(int position);
    }
}
