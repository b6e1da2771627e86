/*
 * Static factory methods that build AlertDialogs for multi-choice lists, single-choice lists, the
 * privacy policy, yes/no questions and information messages. Each method configures an
 * AlertDialog.Builder, attaches click handlers and returns builder.create(), so the caller must
 * still call show(). Most handlers forward events to the IDialogListener the caller passes in. The
 * multi-choice variants write every toggle back into the caller's checkedItems array, so that
 * array holds the live selection the caller reads once onAccept fires.
 */
package com.galletro.easyobd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;

public class DialogBuilder {



    /**
     * Below the choice list, the dialog_option layout adds one checkbox. option is a string
     * resource id used as that checkbox's label.
     */
    static public Dialog buildMultiChoiceListDialogWithOption(final Context context,
                                                         final int sTitle, final CharSequence[] items,
                                                        final boolean [] checkedItems,
                                                         final IDialogListener listener,
                                                              final String sAcceptButton,
                                                              final String sCancelButton,
                                                              int option) {



        // Each toggle writes its new state into checkedItems, which is the same array given to
        // setMultiChoiceItems, so the dialog and the caller share one selection state.
        // onSelectedItem fires only when an item is checked, not when it is unchecked. For
        // example, ticking item 2 sets checkedItems[2] to true and calls onSelectedItem(2), while
        // unticking it only sets checkedItems[2] to false.
        final DialogInterface.OnMultiChoiceClickListener clickListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                checkedItems[i] = b;

                if (b) {
                    listener.onSelectedItem(i);
                }
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMultiChoiceItems(items, checkedItems, clickListener);
        // The handler only notifies the listener, because AlertDialog closes itself after a button
        // click. The final selection is already in checkedItems at this point.
        builder.setPositiveButton(sAcceptButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (null != listener) {
                    listener.onAccept();
                }
            }
        });

        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with a null root because setView supplies the parent inside the
        // dialog.
        View view = inflater.inflate(R.layout.dialog_option, null);

        builder.setView(view);

        final CheckBox cbOption1 = view.findViewById(R.id.cbOption1);

        // The int overload of setText treats option as a string resource id, not as a number to
        // display.
        cbOption1.setText(option);
        // Unlike the list items, the checkbox reports both states, so onOptionClicker receives
        // true on checking and false on unchecking.
        cbOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onOptionClicker(cbOption1.isChecked());
                }
            }
        });


        // A title id of 0 or below leaves the dialog untitled, so callers pass 0 to omit the
        // title.
        if (sTitle > 0) {
            builder.setTitle(sTitle);
        }

        return builder.create();
    }


    /**
     * Same list behaviour as the variant above, without the extra checkbox. Only an accept button
     * is added, so the dialog is closed by accepting or by dismissing it outside the buttons.
     */
    static public Dialog buildOneBtnMultiChoiceListDialog(final Context context,
                                                      final int sTitle, final CharSequence[] items,
                                                      final boolean [] checkedItems, final IDialogListener listener,
                                                          final String sAcceptButton,
                                                           final String sCancelButton) {
        final DialogInterface.OnMultiChoiceClickListener clickListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                checkedItems[i] = b;

                if (b) {
                    listener.onSelectedItem(i);
                }
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMultiChoiceItems(items, checkedItems, clickListener)
                .setPositiveButton(sAcceptButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (null != listener) {
                    listener.onAccept();
                }
            }
        });

        if (sTitle > 0) {
            builder.setTitle(sTitle);
        }

        return builder.create();
    }

    /**
     * Tapping a row reports its index but does not close the dialog. Because onAccept carries no
     * index, the listener must remember the last index it received. A defaultItem of -1 preselects
     * nothing. Unlike the multi-choice variants, the title is always set.
     */
    static public Dialog build2BtnSingleChoiceListDialog(final Context context,
                                                  final int sTitle, final CharSequence[] items,
                                                  final IDialogListener listener,
                                                         final String sAcceptButton,
                                                         final String sCancelButton,
                                                         final int defaultItem) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);


        builder.setTitle(sTitle)
                .setSingleChoiceItems(items, defaultItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (null != listener) {
                            listener.onSelectedItem(i);
                        }
                    }
                })
                .setPositiveButton(sAcceptButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (null != listener) {
                            listener.onAccept();
                        }
                    }
                })
                .setNegativeButton(sCancelButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (null != listener) {
                            listener.onCancel();
                        }
                    }
                });


        return builder.create();
    }

    /**
     * The agree button records acceptance in AppPreferences and does not notify the listener; only
     * cancel reaches the listener, through onCancel. The listener may be null.
     */
    static public Dialog buildPrivacyPolicyDialog(final Context context, final IDialogListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.privacy_policy)
                .setPositiveButton(R.string.button_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppPreferences.setPrivacyPolicyAccepted();
                        dialogInterface.dismiss();

                    }
                })
                .setNegativeButton(R.string.button_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (null != listener) {
                            listener.onCancel();
                        }
                        dialogInterface.dismiss();
                    }
                });

        // The dialog body is a WebView created in code that shows an HTML page bundled in the
        // app's assets, so the policy text is not held in string resources.
        WebView wv = new WebView(context);
        wv.loadUrl("file:///android_asset/privacy_policy.html");

        builder.setView(wv);

        return builder.create();
    }


    /**
     * Construct question dialog
     */
    static public Dialog buildQuestionDialog(final Context context, final int sTitle,
                                             final int sQuestion, final IDialogListener listener) {
        // Both the title and the question are string resource ids. OK calls onAccept, and Cancel
        // calls onCancel and then dismisses the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(sQuestion)
                .setTitle(sTitle)
                .setPositiveButton(R.string.button_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (null != listener) {
                            listener.onAccept();
                        }
                    }
                })
                .setNegativeButton(R.string.button_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (null != listener) {
                            listener.onCancel();
                        }
                        dialogInterface.dismiss();
                    }
                });

        return builder.create();
    }

    static public Dialog buildInformationDialog(final Context context, final int sTitle,
                                                final String sMessage, final int sOKButton) {
        // Passing -1 and a null listener means the check below adds no negative button, so the
        // dialog shows only the OK button.
        return buildInformationDialog(context, sTitle, sMessage, sOKButton, -1, null);
    }

    static public Dialog buildInformationDialog(final Context context, final int sTitle,
                                                final String sMessage, final int sOKButton,
                                                final int sNegativeButton,
                                                final DialogInterface.OnClickListener negativeListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(sTitle)
                .setMessage(sMessage)
                .setPositiveButton(sOKButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        // The negative button is added only when a listener is given, so sNegativeButton is not
        // read when negativeListener is null.
        if (null != negativeListener) {
            builder.setNegativeButton(sNegativeButton, negativeListener);
        }

        return builder.create();
    }


}
