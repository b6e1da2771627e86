/*
 * Backs a list of checkbox rows with a caller-supplied label array and a parallel boolean array,
 * writing each click straight into that array so the caller reads its selections from the array it
 * passed in. selectAll and selectNone rewrite every flag and then redraw the list.
 */
package com.galletro.easyobd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.galletro.easyobd.R;

public class CheckboxAdapter extends ArrayAdapter<String> {

    /**
     * Held by reference and indexed by row position, so it must be at least as long as items.
     */
    boolean[] checked;

    CharSequence[] items;

    public CheckboxAdapter(Context context, CharSequence[] items, boolean[] checked){
        super(context, android.R.layout.simple_list_item_1);
        this.items = items;
        this.checked = checked;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and each row's listener captures its own position.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.checkbox_dialog_item, parent, false);
        final CheckBox cb = view.findViewById(R.id.cbItem);
        cb.setChecked(checked[position]);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the new state so a row scrolled back into view shows the flag the user
                // left.
                checked[position] = cb.isChecked();
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // The count comes from items, because the super constructor is given no data.
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position].toString();
    }

    public void selectAll(){
        selectAll(true);
        notifyDataSetChanged();
    }

    public void selectNone(){
        selectAll(false);
        notifyDataSetChanged();
    }

    /**
     * Package-private; the public wrappers add notifyDataSetChanged so visible rows redraw with
     * the new flags.
     */
    void selectAll(boolean value){
        for(int i = 0; i < checked.length; i++)
            checked[i] = value;
    }

    public boolean isChecked(int position){
        return checked[position];
    }
}
