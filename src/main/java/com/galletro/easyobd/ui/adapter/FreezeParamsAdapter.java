/*
 * Shows FreezeItem entries as rows with a title, a value and a status icon, reusing row views
 * through a ViewHolder kept as the row's tag. Supported items show their value with the check icon
 * on a white background; unsupported items show the "not supported" string and the failed icon on
 * the light background. The list constructor passes resource 0 because getView inflates its own
 * layout.
 */
package com.galletro.easyobd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galletro.easyobd.R;
import com.galletro.easyobd.model.FreezeItem;

import java.util.List;

public class FreezeParamsAdapter extends ArrayAdapter<FreezeItem> {

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder{
        View rootGroup;
        TextView title;
        TextView txtResult;
        ImageView imgIcon;
    }

    public FreezeParamsAdapter(Context context, int resource) {
        super(context, resource);
    }

    public FreezeParamsAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public FreezeParamsAdapter(Context context, int resource, FreezeItem[] objects) {
        super(context, resource, objects);
    }

    /**
     * Resource 0 is enough here since getView never uses the ArrayAdapter's own layout resource.
     */
    public FreezeParamsAdapter(Context context, List<FreezeItem> objects) {
        super(context, 0, objects);
    }

    public FreezeParamsAdapter(Context context, int resource, int textViewResourceId, FreezeItem[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public FreezeParamsAdapter(Context context, int resource, List<FreezeItem> objects) {
        super(context, resource, objects);
    }

    public FreezeParamsAdapter(Context context, int resource, int textViewResourceId, List<FreezeItem> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FreezeItem item = getItem(position);
        ViewHolder viewHolder;
        View v;
        // A new row is inflated and tagged with its holder; a recycled row gives its holder back
        // through getTag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(getContext()).inflate(R.layout.freeze_item, parent, false);
            viewHolder.rootGroup = v.findViewById(R.id.viewRootItem);

            viewHolder.title = v.findViewById(R.id.txtTitle);
            viewHolder.txtResult = v.findViewById(R.id.txtValue);
            viewHolder.imgIcon = v.findViewById(R.id.imgStatus);
            v.setTag(viewHolder);
        }else{
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();

        }

        // Title, value text, icon and row background are all set on every call, so a recycled row
        // keeps nothing from the item it showed before.
        viewHolder.title.setText(item.title);
        int okIcon = R.drawable.ic_check_circle_red;
        // White is the default row background; only the unsupported branch replaces it.
        int backColor = getContext().getResources().getColor(R.color.sa_white);
        int background;
        if(item.isSupported){
            background = okIcon;
            viewHolder.txtResult.setText(item.value);
        }else {
            background = R.drawable.ic_circle_failed_white;
            viewHolder.txtResult.setText(getContext().getString(R.string.not_supported));
            backColor = getContext().getResources().getColor(R.color.colorLight);
        }
        viewHolder.imgIcon.setImageResource(background);
        viewHolder.rootGroup.setBackgroundColor(backColor);
        return v;
    }
}
