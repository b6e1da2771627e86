/*
 * Callbacks that DialogBuilder dialogs invoke for accept, cancel, list selection and checkbox
 * clicks.
 */
package com.galletro.easyobd.ui.dialog;

public interface IDialogListener {
    void onAccept();
    void onCancel();
    void onSelectedItem(int index);
    void onOptionClicker(boolean isChecked);
}
