package com.galletro.easyobd.utils;

import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.model.obderrors.Code;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks trouble code names up in the codes database off the main thread.
 */
public class CodeFinder {

    private static CodeFinder instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CodeFinder getInstance() {
        if (instance == null) {
            instance = new CodeFinder();
        }
        return instance;
    }

    /**
     * Shows the code's name in the view, or no_data when the database has none. A recycled view
     * whose tag no longer holds the code is left alone.
     */
    public void assignCodeToView(final String code, final TextView view) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Code dtc = null;
                try {
                    dtc = App.getInstance().getDb().findPCodeDescription(code);
                } catch (SQLException e) {
                    // database not copied yet: shown as not found
                }
                final String text = dtc != null ? dtc.getName() : App.getInstance().getString(R.string.no_data);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code.equals(view.getTag())) {
                            view.setText(text);
                        }
                    }
                });
            }
        });
    }
}
