/*
 * Feeds a list of offer provider names to a list view. Each row shows a name and an icon picked by
 * exact name match. Tapping a row shows a toast whose text depends on whether that name also
 * appears in a second list of available providers. getView inflates a new row on every call and
 * does not reuse convertView.
 */
package net.lormedor.magiccash.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.lormedor.magiccash.R;

public class ListOffAdapter extends BaseAdapter {

    private Context context;
    /**
     * listItem decides the rows and their order; listOfferAvailable is only read when a row is
     * tapped.
     */
    private ArrayList<String> listItem, listOfferAvailable;
    private OnEditLocationListener listener;
    private ImageView ivOffer;
    private TextView tvNameOffer;
    private RelativeLayout rlTotal;
    /**
     * Shared by all rows and reset at the start of each click, so it only holds the result of the
     * latest tap.
     */
    private int check;

    public ListOffAdapter(Context context, ArrayList<String> listItem, ArrayList<String> listOfferAvailable) {
        this.listItem = listItem;
        this.context = context;
        this.listOfferAvailable = listOfferAvailable;
    }

    public int getCount() {
        return listItem.size();
    }

    public Object getItem(int position) {
        return listItem.get(position);
    }

    public long getItemId(int position) {
        // The row id is just its position, so ids shift when items are inserted or removed.
        return position;
    }

    public interface OnEditLocationListener {
        void onDeleteClick(int position);
    }

    public void setOnEditLocationListener(
            OnEditLocationListener listener) {
        this.listener = listener;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the layout params from the row's root element are not
        // applied.
        View view = inflater.inflate(R.layout.adapter_list_offer, null);

        ivOffer = (ImageView) view.findViewById(R.id.listoff_iv_type);
        tvNameOffer = (TextView) view.findViewById(R.id.listoff_tv_name);
        tvNameOffer.setText(listItem.get(position));

        // The match is exact and case-sensitive; any name not among these five gets the default
        // icon.
        if (listItem.get(position).equals("Aarki")){
            ivOffer.setImageResource(R.mipmap.ic_aarki);
        } else if (listItem.get(position).equals("Woobi")){
            ivOffer.setImageResource(R.mipmap.ic_woobi);
        } else if (listItem.get(position).equals("Adscend Media")){
            ivOffer.setImageResource(R.mipmap.ic_adsenced);
        } else if (listItem.get(position).equals("Supersonic")){
            ivOffer.setImageResource(R.mipmap.ic_suppersonic);
        } else if (listItem.get(position).equals("NativeX")){
            ivOffer.setImageResource(R.mipmap.ic_native);
        } else {
            ivOffer.setImageResource(R.mipmap.ic_hoicham);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts matches, but the break stops at the first, so check ends at 0 or 1. For
                // example, a name found at index 2 gives 1 and a toast of just the name; a name
                // not found gives 0 and adds " Not available".
                check = 0;
                for (int i = 0; i < listOfferAvailable.size(); i++) {
                    if (listItem.get(position).equals(listOfferAvailable.get(i))) {
                        check += 1;
                        break;
                    }
                }
                if (check == 0){
                    Toast.makeText(context, listItem.get(position) + " Not available", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, listItem.get(position), Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }
}
