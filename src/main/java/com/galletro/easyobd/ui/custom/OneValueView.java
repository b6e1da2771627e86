/*
 * Shows a single value as bold, centred, primary-coloured text that auto-sizes to fit the space it
 * is given. The view is a horizontal LinearLayout whose only child is that text view. setValue
 * writes the text, and the title setters change nothing unless a title view exists.
 */
package com.galletro.easyobd.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galletro.easyobd.R;

/**
 * View, содержащая в себе пару "Название - значение параметра"
 */
public class OneValueView extends LinearLayout {
    private String title;
    private String value;
    private TextView txtTitle;
    private TextView txtValue;

    public OneValueView(Context context) {
        super(context);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Weight 1 is used when this view sits in a vertical LinearLayout such as MultiValueView,
        // so rows share the height equally: three rows each get a third.
        params.weight = 1;
        setLayoutParams(params);
        setOrientation(LinearLayout.HORIZONTAL);

        createUIComponents();
    }

    public OneValueView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The XML-inflated variant paints a black background and sets no weight.
        setBackgroundColor(getContext().getColor(R.color.graph_black));
        setLayoutParams(params);
        setOrientation(LinearLayout.HORIZONTAL);


        createUIComponents();
    }

    private void createUIComponents() {
        LayoutParams labelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // The value text view is the only child added to this layout.
        txtValue = new TextView(getContext());
        LayoutParams valueParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txtValue.setLayoutParams(valueParams);
        txtValue.setGravity(Gravity.CENTER_HORIZONTAL);
        txtValue.setTypeface(null, Typeface.BOLD);
        // Text size is chosen between 10 sp and 60 sp in 1 sp steps to fit the view's bounds.
        txtValue.setAutoSizeTextTypeUniformWithConfiguration(10, 60, 1, TypedValue.COMPLEX_UNIT_SP);
        txtValue.setTextColor(getContext().getColor(R.color.colorPrimary));

        addView(txtValue);
    }

    public void setTitle(int title){
        // the title view is not created, so there may be nothing to set
        if (txtTitle != null)
            txtTitle.setText(title);
    }

    public void setTitle(String title) {
    }

    public void setValue(String value) {
        // Requires createUIComponents to have run, which both constructors do.
        txtValue.setText(value);
    }
}
