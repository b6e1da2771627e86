/*
 * Adapts a List of live parameters into ListView rows with a checkbox, a title and a PID line, and
 * can filter rows by title. listStorage holds the full list and searchStorage the shown one. They
 * are the same object until a non-empty search word builds a new list of matches. getCount and
 * getView read only searchStorage, and each change through setSearchWord, resetSearchWord or
 * setDataset ends in notifyDataSetChanged. User clicks on the checkbox or title go to the supplied
 * listener, with the parameter as the checkbox tag.
 */
package com.galletro.easyobd.ui.custom;

import android.content.Context;
import android.content.res.Resources;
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

import java.util.LinkedList;
import java.util.List;

public class LiveParamsListAdapter extends BaseAdapter {
    private LayoutInflater layoutinflater;
    /**
     * Full list from the caller; filtering never changes it.
     */
    private List<LiveParam> listStorage;
    /**
     * Displayed rows: the full list or a filtered copy of it.
     */
    private List<LiveParam> searchStorage;
    /**
     * Stored upper-cased when non-empty; null or empty means no filter.
     */
    private String searchWord = "";
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private boolean supportedOnly = false;

    public LiveParamsListAdapter(Context context, List<LiveParam> customizedListView, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = customizedListView;
        searchStorage = customizedListView;
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return searchStorage == null ? 0 : searchStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the parameter; callers get the parameter from the checkbox
        // tag.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder listViewHolder;
        final LiveParam param = searchStorage.get(position);

        // Inflation and listener wiring happen once per new view; recycled views reuse the holder
        // kept in the tag.
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            convertView = layoutinflater.inflate(R.layout.live_param_list_item, parent, false);

            listViewHolder.cbParam = convertView.findViewById(R.id.cbParam);
            listViewHolder.txtName = convertView.findViewById(R.id.txtName);
            listViewHolder.txtPid = convertView.findViewById(R.id.txtPID);
            // A tap on the title clicks the checkbox, so both toggle it and reach the listener.
            listViewHolder.txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listViewHolder.cbParam.performClick();
                }
            });
            // Using a click listener keeps the binding-time setChecked below from firing the
            // callback.
            listViewHolder.cbParam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedChangeListener != null) {
                        CompoundButton checkBox = (CompoundButton) v;
                        // The checkbox has already toggled when onClick runs, so this passes the
                        // new state.
                        checkedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked());
                    }
                }
            });
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = ((ViewHolder) convertView.getTag());
        }

        // Filtered-out unsupported rows still count in getCount; they are collapsed to 1 pixel and
        // GONE.
        if(supportedOnly && !param.isSupported) {
            convertView.getLayoutParams().height = 1;
            convertView.setVisibility(View.GONE);
        }
        else {
            // Restores size and visibility that a recycled, previously hidden view may still
            // carry.
            convertView.getLayoutParams().height = (int) convertView.getContext().getResources().getDimension(R.dimen.livedata_param_item_height);
            convertView.setVisibility(View.VISIBLE);

            if (!param.isSupported)
                convertView.setBackgroundColor(parent.getContext().getColor(R.color.colorLight));
            else
                convertView.setBackgroundColor(parent.getContext().getColor(R.color.colorUltraLight));
        }

        // The tag lets the checked-change listener know which parameter was toggled.
        listViewHolder.cbParam.setTag(param);
        listViewHolder.cbParam.setChecked(param.isSelected);
        listViewHolder.txtName.setText(param.title);
        listViewHolder.txtPid.setText(String.format(parent.getContext().getString(R.string.param_pid_num), param.command.getPid().getCode()));
        return convertView;
    }

    /**
     * Rebuilds the filtered storage for the current search word
     */
    private void updateSearhResults() {
        Resources res = App.getInstance().getResources();

        if (searchWord == null || searchWord.isEmpty()) {
            searchStorage = listStorage;
        } else {
            // Matches are kept in the order of listStorage. With searchWord "TEMP", a title
            // "Coolant temp" upper-cases to "COOLANT TEMP" and is added.
            searchStorage = new LinkedList<>();
            for (LiveParam param : listStorage) {
                if (res.getString(param.title).toUpperCase().contains(searchWord)) {
                    searchStorage.add(param);
                }
            }
        }

        // The ListView rereads searchStorage only after this call.
        this.notifyDataSetChanged();
    }

    /**
     * Shows the new list unfiltered; the current searchWord is kept but not reapplied.
     */
    public synchronized void setDataset(List<LiveParam> dataset) {
        this.listStorage = dataset;
        this.searchStorage = this.listStorage;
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
            // Upper-casing pairs with the upper-cased titles in updateSearhResults for
            // case-insensitive matching.
            this.searchWord = searchWord.toUpperCase();
        }

        updateSearhResults();
    }

    /***
     * Сброс фильтра поиска
     */
    public synchronized void resetSearchWord() {
        // Once reset, searchWord is null and repeat calls do nothing; the initial "" still
        // triggers one rebuild.
        if(searchWord != null)
            setSearchWord(null);
    }

    public void setSupportedOnly(boolean supportedOnly) {
        // Read at the next getView, when rows are rebound.
        this.supportedOnly = supportedOnly;
    }

    /**
     * The 'ViewHolder' of particular list element
     */
    static class ViewHolder{
        CheckBox cbParam;
        TextView txtName;
        TextView txtPid;
    }

}
