/*
 * Stacks OneValueView rows vertically, one per PairValueItem, and rebuilds all of them on each
 * update. Each row shows only the item's second value. With a null list or an empty single value,
 * nothing is changed and the current rows stay.
 */
package com.galletro.easyobd.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galletro.obdconnect.model.PairValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Набор OneValueView
 */
public class MultiValueView extends LinearLayout {
    /**
     * Not filled by the shown methods; rows live only as child views.
     */
    private ArrayList<OneValueView> items;

    public MultiValueView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public MultiValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setValue(int resId, String value) {
        // An empty value is ignored and the current rows stay on screen.
        if (value.isEmpty() == false) {
            PairValueItem item = new PairValueItem(resId, value);
            removeAllViews();
            addViewItem(item);
        }
    }

    public void setValues(List<PairValueItem> itemList){

        // A null list leaves the current rows in place instead of clearing them.
        if (itemList != null) {
            refreshData(itemList);
        }
    }

    private void refreshData(List<PairValueItem> itemList) {

        // All old rows are dropped first, so the view always matches the latest list.
        removeAllViews();
        if (itemList == null)
            return;

        for (PairValueItem item : itemList) {
            addViewItem(item);
        }
    }

    private void addViewItem(PairValueItem item) {

        OneValueView view = new OneValueView(getContext());
        // A null second value leaves that row's text empty but still adds the row.
        if (item.second != null)
            view.setValue(item.second);
        addView(view);
    }

}
