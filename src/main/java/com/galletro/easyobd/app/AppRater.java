/*
 * Decides when to ask for a store rating and shows the prompt. app_launched is called on each
 * launch: it counts launches in AppPreferences and, on the seventh, resets the count and starts
 * the Play in-app review flow. showRateDialog is a separate custom dialog whose Rate button opens
 * the store listing and turns prompting off for good. The Play flow never sets that flag, so its
 * prompt comes back every seven counted launches.
 */
package com.galletro.easyobd.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.model.ReviewErrorCode;
import com.galletro.easyobd.R;

public class AppRater {
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(Activity activity) {
        if (AppPreferences.isAppRateNotShow()) return;

        int launch_counter = AppPreferences.getLaunchCount();

        // Worked count: calls one to six store 1 to 6 without prompting; the seventh call reaches
        // 7, stores 0 and prompts, so the cycle starts again.
        launch_counter++;
        if (launch_counter < LAUNCHES_UNTIL_PROMPT) {
            AppPreferences.setLaunchCount(launch_counter);
        } else {
            AppPreferences.setLaunchCount(0);
            showGoogleRateDialog(activity);
        }
    }

    public static void showRateDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent; the dialog gets this view through setContentView below.
        View view = inflater.inflate(R.layout.rate_dialog, null);
        TextView txtDescription = view.findViewById(R.id.txtDescription);
        TextView txtRate = view.findViewById(R.id.txtRate);

        Button btnLater = view.findViewById(R.id.btnLater);
        Button btnRate = view.findViewById(R.id.btnRate);

        Resources res = App.getInstance().getResources();
        String appName = res.getString(R.string.app_name);
        txtRate.setText(res.getString(R.string.rate) + " " + appName);
        // The app name fills the first format specifier in msg_Rate_question; if the string has no
        // specifier, String.format ignores the extra argument and the name is left out.
        String descRate = String.format(res.getString(R.string.msg_Rate_question), appName);
        txtDescription.setText(descRate);
        final String appPackageName = App.getInstance().getPackageName();
        
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can handle ACTION_VIEW for this URL, startActivity throws
                // ActivityNotFoundException, and the do-not-show flag below is never stored.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                // Set only after the store page is opened, so Later keeps prompts enabled.
                AppPreferences.setAppRateNotShow(true);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    public static void showGoogleRateDialog(final Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // The request runs asynchronously; the listener fires later on the main thread and still
        // uses this activity to launch the flow.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The ReviewInfo from this request goes straight to launchReviewFlow; each prompt
                // makes a new request.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            } else {
                // There was some problem; the error code is read but not handled.
                @ReviewErrorCode int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
            }
        });
    }
}
