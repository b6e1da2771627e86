/*
 * Builds a horizontal LinearLayout that inflates the fab_custom layout into itself and shows an
 * adapter name and a connection-type icon. All three constructors call setup, so the child views
 * exist whether the view is created in code or from XML. The two setters then change the text and
 * the image.
 */
package com.galletro.easyobd.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galletro.easyobd.R;

/***
 * Кастомная кнопка FAB со вложенным лейаутом
 */
public class FabExtendedCustom extends LinearLayout {
    private LayoutInflater layoutinflater;
    private TextView txtAdapterName;
    private ImageView imgConnIcon;

    public FabExtendedCustom(Context context) {
        super(context);
        setup(context);
    }

    public FabExtendedCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public FabExtendedCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views as children of this layout, so no separate
        // addView is needed.
        View mainView = layoutinflater.inflate(R.layout.fab_custom, this, true);

        setOrientation(LinearLayout.HORIZONTAL);
        // The two fields are found once after inflation; the setters rely on setup having run.
        txtAdapterName = mainView.findViewById(R.id.txtConnBtnAdapter);
        imgConnIcon = mainView.findViewById(R.id.imgBtnConnIcon);
    }

    public void setAdapterName(String name){
        // Expects the txtConnBtnAdapter view from fab_custom to exist.
        txtAdapterName.setText(name);
    }

    public void setConnectionTypeIcon(int resId){
        imgConnIcon.setImageResource(resId);
    }
}
