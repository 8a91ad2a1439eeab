package net.lormedor.magiccash.giftz.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The gift type names of the drop-down list.
 */
public class DropdownAdapter extends ArrayAdapter<String> {

    /**
     * textViewResourceId is the TextView inside the resource layout that shows each string.
     */
    public DropdownAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
