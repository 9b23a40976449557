/*
 * Renders the rows of the navigation drawer list. Each row is inflated from a fixed layout and
 * labelled with the string at its position. It gets an icon chosen by position, then a left inset
 * and a shared typeface from CommonUtil. Labels live in this class's own array, not in the
 * ArrayAdapter's backing list, so row count and text both come from that array.
 */
package com.talrotia.lltemplate.playtheme.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotia.lltemplate.playtheme.R;
import com.talrotia.lltemplate.playtheme.util.CommonUtil;

public class DrawerListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;

    public DrawerListAdapter(Context context, int resource, String[] objects) {
        // The base adapter receives no items, which is why getCount and getView read values
        // instead of the inherited list.
        super(context, resource);
        this.context = context;
        this.values = objects;
    }

    @Override
    public int getCount() {
        // Row count equals the array length; a null array passed to the constructor would throw
        // here.
        return values.length;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.drawer_row_layout, parent,
                false);
        TextView textView = (TextView) rowView
                .findViewById(R.id.drawer_nav_txt);
        ImageView imageView = (ImageView) rowView
                .findViewById(R.id.drawer_list_img);
        // Icons are tied to positions 0 through 5; any other position sets no image and only gets
        // its label.
        switch (position) {
            case 0:
                imageView
                        .setImageResource(R.drawable.ic_action_collections_view_as_grid);
                break;

            case 1:
                imageView
                        .setImageResource(R.drawable.ic_action_collections_view_as_list);
                break;

            case 2:
                imageView
                        .setImageResource(R.drawable.ic_action_action_settings);
                break;

            case 3:
                imageView.setImageResource(R.drawable.ic_action_action_about);
                break;
            case 4:
                imageView
                        .setImageResource(R.drawable.ic_loyalty_grey600_24dp);
                break;
            case 5:
                imageView.setImageResource(R.drawable.ic_attach_money_grey600_24dp);
                break;
        }
        textView.setText(values[position]);
        // dpToPx turns the 12dp left inset into pixels for the current screen density.
        textView.setPadding(CommonUtil.dpToPx(12), 0, 0, 0);

        textView.setTypeface(CommonUtil.mRobotoCondensed);
        return rowView;
    }

}
