/*
 * Lists trouble code strings, each with a description and a copy button, and changes what it shows
 * based on App's full-version flag. In the full version every code is counted and CodeFinder fills
 * each description view; otherwise only the first TRIAL_VERSION_TROUBLE_CODES_COUNT codes are
 * counted, each code is masked after its first character, and a fixed message replaces the
 * description. The copy button copies "code : description" as displayed, so in the limited mode
 * the masked text is what gets copied.
 */
package com.galletro.easyobd.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.billing.PurchaseProducts;
import com.galletro.easyobd.utils.CodeFinder;

import java.util.List;

public class TroubleCodesAdapter extends ArrayAdapter<String> {

    /**
     * Caches a row's views so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder{
        TextView name;
        TextView descr;
        View copyCode;
    }

    public TroubleCodesAdapter(Context context, int resource) {
        super(context, resource);
    }

    public TroubleCodesAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public TroubleCodesAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    public TroubleCodesAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
    }

    public TroubleCodesAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public TroubleCodesAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    public TroubleCodesAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * The free version lists only the first TRIAL_VERSION_TROUBLE_CODES_COUNT codes.
     */
    @Override
    public int getCount() {
        // Example: with a limit of 3 and 10 codes loaded, 3 rows show; with 2 codes loaded, both
        // show.
        return App.getInstance().isFullVersion() ? super.getCount()
                : Math.min(super.getCount(), PurchaseProducts.TRIAL_VERSION_TROUBLE_CODES_COUNT);
    }

     @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String name = getItem(position);
        ViewHolder viewHolder;
        View v;
        if(convertView == null){
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(getContext()).inflate(R.layout.trouble_code_item, parent, false);
            viewHolder.name = v.findViewById(R.id.txtCodeName);
            viewHolder.descr = v.findViewById(R.id.txtCodeDescr);
            viewHolder.copyCode = v.findViewById(R.id.imgCopyCode);
            // The listener is attached once per created row and reads the holder's views at click
            // time, so it copies whatever the recycled row currently shows.
            viewHolder.copyCode.setOnClickListener(getCodeCopyListener(viewHolder));
            v.setTag(viewHolder);
        }else{
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();

        }
        if(App.getInstance().isFullVersion()) {
            // The description view is tagged with the current code before being handed to
            // CodeFinder, so the view carries the code it was last bound to.
            viewHolder.descr.setTag(name);
            CodeFinder.getInstance().assignCodeToView(name, viewHolder.descr);
        } else {
            // Keeps only the first character, e.g. "P0301" becomes "P####"; an empty string here
            // would make substring throw.
            name = name.substring(0, 1) + "####";
            viewHolder.descr.setText(getContext().getString(R.string.code_description_in_fullversion));
        }
        viewHolder.name.setText(name);
        return v;
    }

    private View.OnClickListener getCodeCopyListener(final ViewHolder viewHolder){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the shown code and description as "code : description", e.g. "P0301 : "
                // followed by the description text.
                ClipboardManager cb = (ClipboardManager) getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cb.setText(viewHolder.name.getText().toString() + " : " + viewHolder.descr.getText().toString());
            }
        };
    }
}
