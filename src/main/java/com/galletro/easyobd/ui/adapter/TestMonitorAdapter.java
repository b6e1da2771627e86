/*
 * Shows TestMonitorItem entries as rows with a name, a result label and a status icon, reusing
 * rows through a ViewHolder kept in the row's tag. Each item falls into one of four states,
 * checked in this order: blocked (lock icon, empty result), supported and completed, supported but
 * not completed, and not supported. The colors for completed and not completed come from the
 * current theme's colorPrimaryDark and colorPrimary attributes.
 */
package com.galletro.easyobd.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galletro.easyobd.R;
import com.galletro.easyobd.model.TestMonitorItem;

import java.util.List;

public class TestMonitorAdapter extends ArrayAdapter<TestMonitorItem> {

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder{
        View rootGroup;
        TextView title;
        TextView txtTestResult;
        ImageView imgIcon;
    }

    public TestMonitorAdapter(Context context, int resource) {
        super(context, resource);
    }

    public TestMonitorAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public TestMonitorAdapter(Context context, int resource, TestMonitorItem[] objects) {
        super(context, resource, objects);
    }

    /**
     * Resource 0 is enough here since getView inflates its own layout.
     */
    public TestMonitorAdapter(Context context, List<TestMonitorItem> objects) {
        super(context, 0, objects);
    }

    public TestMonitorAdapter(Context context, int resource, int textViewResourceId, TestMonitorItem[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public TestMonitorAdapter(Context context, int resource, List<TestMonitorItem> objects) {
        super(context, resource, objects);
    }

    public TestMonitorAdapter(Context context, int resource, int textViewResourceId, List<TestMonitorItem> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TestMonitorItem item = getItem(position);
        ViewHolder viewHolder;
        View v;
        if(convertView == null){
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(getContext()).inflate(R.layout.test_monitor_item, parent, false);
            viewHolder.rootGroup = v.findViewById(R.id.viewRootItem);

            viewHolder.title = v.findViewById(R.id.txtTestTitle);
            viewHolder.txtTestResult = v.findViewById(R.id.txtTestResult);
            viewHolder.imgIcon = v.findViewById(R.id.imgStatus);
            v.setTag(viewHolder);
        }else{
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();

        }

        viewHolder.title.setText(item.name);
        int okIcon = R.drawable.ic_check_circle_red;
        // White row background unless the item turns out not supported.
        int backColor = getContext().getResources().getColor(R.color.sa_white);
        int background, textColor, bgTestResColor;
        // Blocked takes priority: isSupported and isCompleted are not read for a blocked item.
        if(item.isBlocked){
            background = R.drawable.locked_36;
            viewHolder.txtTestResult.setText("");
        }else {
            if(item.isSupported) {
                background = okIcon;
                String result = getContext().getResources().getString(R.string.completed);
                // Completed rows get the theme's colorPrimaryDark as text color on white; black is
                // the fallback when the attribute is missing.
                TypedArray ty = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
                textColor = ty.getColor(0, Color.BLACK);

                bgTestResColor = Color.WHITE;
                // The TypedArray is recycled right after its one color is read.
                ty.recycle();

                // Overrides the completed defaults set above: for a supported but not completed
                // item the text becomes "not completed", the icon the failed one, and the label
                // white text on the theme's colorPrimary.
                if(!item.isCompleted) {
                    result = getContext().getResources().getString(R.string.not_completed);
                    background = R.drawable.ic_circle_failed_white;
                    TypedArray ty2 = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
                    bgTestResColor = ty2.getColor(0, Color.BLACK);
                    textColor = Color.WHITE;
                    ty2.recycle();
                }
                viewHolder.txtTestResult.setText(result);
                viewHolder.txtTestResult.setTextColor(textColor);
                viewHolder.txtTestResult.setBackgroundColor(bgTestResColor);
            } else {
                // Unsupported items show the "not supported" string and switch the whole row to
                // the light background.
                background = R.drawable.ic_circle_failed_white;

                viewHolder.txtTestResult.setText(getContext().getString(R.string.not_supported));
                backColor = getContext().getResources().getColor(R.color.colorLight);
            }
        }

        // Icon and row background are applied once here for every branch.
        viewHolder.imgIcon.setImageResource(background);
        viewHolder.rootGroup.setBackgroundColor(backColor);
        return v;
    }
}
