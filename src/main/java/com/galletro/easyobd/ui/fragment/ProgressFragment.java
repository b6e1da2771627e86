/*
 * Shows a title, a progress bar and a cancel button while a long operation runs, and tells a
 * caller-supplied listener when it opens and closes. getProgressDialog stores the title and
 * listener before any view exists, and onCreateView copies the stored title into its text view.
 * Progress arrives as MsgProgress events on the main thread. Values from 1 to 100 update the title
 * and the bar, and 100 ends the operation. Ending goes through the listener's onClose when one is
 * set; otherwise the fragment pops the back stack itself.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galletro.easyobd.R;
import com.galletro.easyobd.model.messages.MsgProgress;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Progress bar for long lasting operations
 */
public class ProgressFragment extends BaseFragment {

    public static final String TAG = ProgressFragment.class.getName();
    private String title;
    /**
     * Set by getProgressDialog or setListener; every use checks it for null.
     */
    private IProgressDialogListener listener;
    private TextView txtTitle;
    private ProgressBar progressBar;
    private Button btnCancel;

    /**
     * Title and listener are kept in fields, not fragment arguments, so setTitle only stores the
     * title here and onCreateView shows it later.
     */
    public static ProgressFragment getProgressDialog(String title, IProgressDialogListener listener){
        ProgressFragment fragment = new ProgressFragment();
        fragment.setTitle(title);
        fragment.setListener(listener);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progress_fragment, container, false);
        this.txtTitle = view.findViewById(R.id.txtprogressTitle);
        this.txtTitle.setText(this.title);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.btnCancel = view.findViewById(R.id.btnCancel);
        this.btnCancel.setOnClickListener(getCancelOnClickListener());
        // consume clicks so they don't reach the views underneath
        view.findViewById(R.id.rootProgress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so returning from the background
        // calls onOpen again.
        if (this.listener != null){
            this.listener.onOpen();
        }
    }

    /**
     * Only notifies the listener with isCancelled true; it never removes the fragment itself and
     * does nothing when no listener is set.
     */
    public void dismiss(){
        if (this.listener != null){
            this.listener.onClose(true);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // txtTitle is null until onCreateView, so an earlier call only stores the title.
        if (this.txtTitle != null) {
            this.txtTitle.setText(this.title);
        }
    }

    private View.OnClickListener getCancelOnClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A screen restored after its activity was recreated has no listener and closes
                // itself.
                if (ProgressFragment.this.listener != null) {
                    ProgressFragment.this.listener.onClose(true);
                } else {
                    getParentFragmentManager().popBackStack();
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgProgress(MsgProgress message){
        // Values of 0 or below, or above 100, are ignored entirely, title included; e.g. progress
        // 0 leaves both the bar and the title as they were.
        if (message.progress > 0 && message.progress <= 100){
            setTitle(message.title);
            // The animated setProgress overload exists only from API 24 (N); older devices jump
            // straight to the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.progressBar.setProgress(message.progress, true);
            } else {
                this.progressBar.setProgress(message.progress);
            }
            // Reaching 100 closes with isCancelled false, which tells completion apart from the
            // cancel button, which passes true.
            if (message.progress == 100){
                if (this.listener != null) {
                    this.listener.onClose(false);
                } else {
                    getParentFragmentManager().popBackStack();
                }
            }
        }
    }

    public void setListener(IProgressDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public String getTagCode() {
        return TAG;
    }

    /**
     * onClose receives true from the cancel button or dismiss, and false when progress reaches
     * 100.
     */
    public interface IProgressDialogListener{
        void onOpen();
        void onClose(boolean isCancelled);
    }
}
