/*
 * Adapts a LongSparseArray of live parameters into ListView rows, each with a checkbox, a title
 * and a PID line, and can filter the rows by title. Two references back the list: listStorage is
 * the full dataset and searchStorage is what is shown. They point at the same array until a
 * non-empty search word builds a new array of matches. getCount and getView read only
 * searchStorage, so filter and dataset changes go through setSearchWord, resetSearchWord or
 * setDataset, which end in notifyDataSetChanged. Checkbox clicks, including taps on the title, go
 * to the supplied listener, and the checkbox tag holds the row's parameter.
 */
package com.galletro.easyobd.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.model.LiveParam;

/**
 * ListView Adapter for Live Params
 */
public class ChartParamsListAdapter<T extends LiveParam> extends BaseAdapter {
    private LayoutInflater layoutinflater;
    /**
     * Full dataset as given by the caller; filtering never changes it.
     */
    private LongSparseArray<T> listStorage;
    /**
     * Rows actually displayed: either the same object as listStorage or a filtered copy of it.
     */
    private LongSparseArray<T> searchStorage;
    /**
     * Kept upper-cased when non-empty so matching ignores case; null or empty means no filter.
     */
    private String searchWord = "";
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * When true, rows for parameters whose isSupported is false are collapsed instead of drawn.
     */
    private boolean supportedOnly = false;

    public ChartParamsListAdapter(Context context, LongSparseArray<T> customizedListView, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = customizedListView;
        // Both references start at the same array, so the whole list shows until a search word is
        // set.
        searchStorage = customizedListView;
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public int getCount() {
        return searchStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the parameter; the parameter is reached through the
        // checkbox tag.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder listViewHolder;
        // valueAt walks the array by index order, not by key, so position 0 is the entry with the
        // smallest key.
        final LiveParam param = searchStorage.valueAt(position);

        // A new row is inflated and wired only once; a recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            convertView = layoutinflater.inflate(R.layout.live_param_list_item, parent, false);

            listViewHolder.cbParam = convertView.findViewById(R.id.cbParam);
            listViewHolder.txtName = convertView.findViewById(R.id.txtName);
            listViewHolder.txtPid = convertView.findViewById(R.id.txtPID);
            // Tapping the title clicks the checkbox, which toggles it and fires the same listener
            // path.
            listViewHolder.txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listViewHolder.cbParam.performClick();
                }
            });
            // A click listener is used rather than an OnCheckedChangeListener, so the setChecked
            // call during binding below does not report a change; only user clicks do.
            listViewHolder.cbParam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedChangeListener != null) {
                        CompoundButton checkBox = (CompoundButton) v;
                        // By the time onClick runs the checkbox has already toggled, so isChecked
                        // is the new state.
                        checkedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked());
                    }
                }
            });
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = ((ViewHolder) convertView.getTag());
        }

        // A hidden row stays in getCount; it is only shrunk to 1 pixel and set GONE.
        if(supportedOnly && !param.isSupported) {
            convertView.getLayoutParams().height = 1;
            convertView.setVisibility(View.GONE);
        }
        else {
            // Height and visibility must be restored here because a recycled view may have been
            // hidden for an earlier row.
            convertView.getLayoutParams().height = (int) convertView.getContext().getResources().getDimension(R.dimen.livedata_param_item_height);
            convertView.setVisibility(View.VISIBLE);

            // Unsupported parameters get the colorLight background and supported ones
            // colorUltraLight.
            if (!param.isSupported)
                convertView.setBackgroundColor(parent.getContext().getColor(R.color.colorLight));
            else
                convertView.setBackgroundColor(parent.getContext().getColor(R.color.colorUltraLight));
        }

        // Storing the parameter on the checkbox lets the listener find it through
        // buttonView.getTag().
        listViewHolder.cbParam.setTag(param);
        listViewHolder.cbParam.setChecked(param.isSelected);
        listViewHolder.txtName.setText(param.title);
        // The parameter's PID code is inserted into the param_pid_num format string.
        listViewHolder.txtPid.setText(String.format(parent.getContext().getString(R.string.param_pid_num), param.command.getPid().getCode()));
        return convertView;
    }

    /**
     * Rebuilds the filtered storage for the current search word
     */
    private void updateSearhResults() {
        // Titles are string resource ids, so application resources are needed to compare their
        // text.
        Resources res = App.getInstance().getResources();

        if (searchWord == null || searchWord.isEmpty()) {
            searchStorage = listStorage;
        } else {
            // The filtered array keeps each entry's original key and the order of listStorage.
            // With searchWord "RPM", a title "Engine RPM" upper-cases to "ENGINE RPM", contains
            // "RPM" and is kept.
            searchStorage = new LongSparseArray<>();
            for (int i = 0; i< listStorage.size(); i++) {
                T param = listStorage.valueAt(i);

                if (res.getString(param.title).toUpperCase().contains(searchWord)) {
                    searchStorage.put(listStorage.keyAt(i), param);
                }
            }
        }

        // Views reread searchStorage only after this notification.
        this.notifyDataSetChanged();
    }

    /**
     * Filters the list by parameter title
     * @param searchWord text to search for, null or empty shows the whole list
     */
    public synchronized void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        if (searchWord == null || searchWord.isEmpty()) {
            searchStorage = listStorage;
        } else {
            // Upper-casing here matches the upper-cased titles in updateSearhResults, so "rpm"
            // finds "Engine RPM".
            this.searchWord = searchWord.toUpperCase();
        }

        updateSearhResults();
    }

    /***
     * Сброс фильтра поиска
     */
    public synchronized void resetSearchWord() {
        // After a reset searchWord is null, so further resets skip the rebuild; the initial "" is
        // not null, so the first reset still runs.
        if(searchWord != null)
            setSearchWord(null);
    }

    /**
     * Replaces the dataset and shows it unfiltered; searchWord is left as it was and not reapplied
     * until setSearchWord is called again.
     */
    public synchronized void setDataset(LongSparseArray<T> dataset) {
        this.listStorage = dataset;
        this.searchStorage = this.listStorage;
        this.notifyDataSetChanged();
    }

    public void setSupportedOnly(boolean supportedOnly) {
        // Takes effect the next time rows are bound in getView.
        this.supportedOnly = supportedOnly;
    }

    /**
     * The 'ViewHolder' of particular list element
     */
    static class ViewHolder{
        /**
         * Child views looked up once at inflation and reused on every rebind of the row.
         */
        CheckBox cbParam;
        TextView txtName;
        TextView txtPid;
    }

}
