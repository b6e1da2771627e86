/*
 * Hosts the app's single activity: it sets the theme, swaps the fragments in one container, and
 * keeps the toolbar and connect button in step with the adapter link held by the bound
 * DataService. A connection starts with initConnecting, which starts and binds the service; when
 * the binding arrives, connect() checks preferences and permissions, opens a ProgressFragment, and
 * that fragment's listener starts the service's connect task. Connection state moves through
 * sticky MsgChangeState events on EventBus, and checkState redraws the UI from the state field.
 * Google Play billing runs alongside: owned and acknowledged purchases turn the full version on,
 * which hides the banner ad.
 */
package com.galletro.easyobd.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.ImmutableList;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.AppRater;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.app.DataService;
import com.galletro.easyobd.exception.BluetoothOffException;
import com.galletro.easyobd.exception.CreateConnectionException;
import com.galletro.easyobd.exception.IncorrectConnectionParametersException;
import com.galletro.easyobd.listener.IProcessListener;
import com.galletro.easyobd.model.CarProperties;
import com.galletro.easyobd.model.connection.BluetoothConnectionParams;
import com.galletro.easyobd.model.connection.WifiConnectonParams;
import com.galletro.easyobd.model.messages.MsgAdapterChanged;
import com.galletro.easyobd.model.messages.MsgChangeState;
import com.galletro.easyobd.model.messages.MsgDBReady;
import com.galletro.easyobd.model.messages.MsgFullVersion;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.permissions.PermissionsController;
import com.galletro.easyobd.ui.custom.FabExtendedCustom;
import com.galletro.easyobd.ui.custom.MaterialProgressBar;
import com.galletro.easyobd.ui.dialog.DialogBuilder;
import com.galletro.easyobd.ui.dialog.IDialogListener;
import com.galletro.easyobd.ui.fragment.AboutAppFragment;
import com.galletro.easyobd.ui.fragment.BaseFragment;
import com.galletro.easyobd.ui.fragment.ChartsFragment;
import com.galletro.easyobd.ui.fragment.ContactDevFragment;
import com.galletro.easyobd.ui.fragment.DashboardFragment;
import com.galletro.easyobd.ui.fragment.FreezeFrameFragment;
import com.galletro.easyobd.ui.fragment.InfoFragment;
import com.galletro.easyobd.ui.fragment.LiveDataFragment;
import com.galletro.easyobd.ui.fragment.MainMenuFragment;
import com.galletro.easyobd.ui.fragment.ProgressFragment;
import com.galletro.easyobd.ui.fragment.ReadCodesFragment;
import com.galletro.easyobd.ui.fragment.SettingsFragment;
import com.galletro.easyobd.ui.fragment.TerminalFragment;
import com.galletro.easyobd.ui.fragment.TestMonitorsFragment;
import com.galletro.easyobd.ui.fragment.TroubleCodesFragment;
import com.galletro.easyobd.ui.fragment.VehicleInfoFragment;
import com.galletro.easyobd.utils.CommunicationUtils;
import com.galletro.easyobd.utils.EmailUtils;
import com.galletro.easyobd.utils.ViewUtils;
import com.galletro.obdconnect.commands.protocol.SelectECUCommand;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the billing client's purchase listener, so both the purchase flow and the purchase
 * queries end in onPurchasesUpdated.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * Request code for the enable-Bluetooth activity result; onActivityResult handles only this
     * code.
     */
    private static final int REQUEST_ENABLE_BT=1;
    private static final int REQUEST_ENABLE_AUTORUN=2;
    private static final int REQUEST_BLUETOOTH_CONNECT =3;

    /**
     * Banner view from the layout; its size and load wait for the first layout pass, and it is
     * hidden when the full version is owned.
     */
    private BannerAdView mBannerAd;

    /**
     * Created on the main thread in onCreate, so it posts to the main looper; here it only carries
     * the 60-second connection check.
     */
    private Handler handler;
    /**
     * Arms the second back press that leaves the app; setFragment clears it on every navigation,
     * so the two presses must come without a fragment change between them.
     */
    private boolean isBackPressedBefore = false;
    /**
     * Volatile because connection callbacks read it from other threads through runOnMainThread; it
     * is true between onStart and onStop.
     */
    private volatile boolean isActivityActive = false;

    /* start controls*/
    private CoordinatorLayout root_view;
    private MaterialProgressBar progressBarToolBar;
    private FabExtendedCustom fabConnectBtn;
    private FrameLayout fragmentContainer;
    private TextView fragmentHeader;
    private TextView tvDisconnect;

    /**
     * Connection state that checkState draws; onMsgState and onAdapterChanged change it as
     * MsgChangeState events arrive.
     */
    private STATE state;
    /*toolbar*/
    private Toolbar toolbar;
    private TextView toolbarSubtitle;
    private ImageView toolbarConnectIcon;
    private LinearLayout toolbarEcu;
    private TextView ecuName;

    /*other*/
    private Handler mainHandler;
    private Thread checkBillingThread;

    /*bottom menu*/
    private BottomNavigationView navBottomMenu;

    /*service connection*/

    boolean serviceBound =false;
    /**
     * Set in onServiceConnected and kept after an unbind, so check serviceBound before trusting
     * it; it is null until the first binding completes.
     */
    DataService dataService;
    /**
     * Built once in checkBillingInfo; checkForPurchasedItems and initiatePurchaseFlow both use it,
     * so onCreate must run checkBillingInfo before onResume queries purchases.
     */
    private BillingClient billingClient;



    /* end controls*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*setting app theme*/
        int appTheme = AppPreferences.getAppTheme();
        // The theme must be set before super.onCreate and setContentView or the inflated views
        // would not use it; unknown values keep the manifest theme.
        switch (appTheme) {
            case SettingsFragment.THEME_RED:
                this.setTheme(R.style.AppTheme);
                break;
            case SettingsFragment.THEME_BLUE:
                this.setTheme(R.style.AppBlueTheme);
                break;
            case SettingsFragment.THEME_BLACK:
                this.setTheme(R.style.AppBlackTheme);
                break;
            case SettingsFragment.THEME_LIGHT:
                this.setTheme(R.style.AppLightTheme);
                break;
            default:
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Gives the state a value before checkState and the navigation code read it; a null state
        // would make the switch in checkState throw.
        setState(STATE.DISCONNECTED);

        mBannerAd = findViewById(R.id.ad_container_view);
        // Only registers a layout listener here, because the ad size needs the view's measured
        // width.
        setYaAdParameters();

        toolbar = findViewById(R.id.toolbar) ;
        this.setSupportActionBar(toolbar);
        toolbarSubtitle = toolbar.findViewById(R.id.toolbar_subtitle) ;
        progressBarToolBar = findViewById(R.id.mainProgress);
        toolbarConnectIcon = toolbar.findViewById(R.id.imgToolbarConnect);
        toolbarEcu = toolbar.findViewById(R.id.viewToolbarEcu);
        ecuName =  toolbar.findViewById(R.id.txtEcuName);


        fragmentContainer = findViewById(R.id.frag_container);
        fragmentHeader =  findViewById(R.id.fragmentTitle);
        root_view = findViewById(R.id.rootView);
        tvDisconnect = findViewById(R.id.tv_disconnect);

        fabConnectBtn = findViewById(R.id.fabConnect);
        fabConnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initConnecting();
            }
        });

        // The connect button shows the saved Bluetooth device name or Wi-Fi address, or a "no
        // adapter selected" text when no connection type is saved.
        DataService.ConnectionType connectionType = AppPreferences.getConnectionType();
        String adapterName =  getString(R.string.msg_no_seladapter);

        if(connectionType!=null){
            adapterName = (connectionType == DataService.ConnectionType.BLUETOOTH)
                    ? AppPreferences.getBluetoothDevice()
                    :AppPreferences.getWifiAddress();;
        }
        fabConnectBtn.setAdapterName(adapterName);


        // Both handlers run on the main thread; mainHandler carries fragment changes and UI work
        // posted from connection threads.
        handler = new Handler();
        mainHandler = new Handler(this.getMainLooper());

        navBottomMenu = findViewById(R.id.navBottomMenu);
        navBottomMenu.setOnNavigationItemSelectedListener(getNavBottomListener());
        // Without back stack, so the main menu becomes the root entry.
        navigateTo(MAIN_MENU.MAIN);
        toolbarConnectIcon.setOnClickListener(getBarConnectBtnListener());
        toolbarEcu.setOnClickListener(getBarEcuBtnListener());

        Intent intent = new Intent(this, DataService.class);
        // Without BIND_AUTO_CREATE this binding attaches only to a service that is already
        // running, for example one kept alive from an earlier session; it never starts the
        // service. initConnecting is what starts it.
        bindService(intent,serviceconnection,Context.BIND_ADJUST_WITH_ACTIVITY);

        // At this point the binding is still pending, so the DISCONNECTED branch's
        // disconnectService finds serviceBound false and only resets the UI.
        checkState();

        // Auto-connect goes through the same path as the connect button, so it only acts when no
        // binding exists yet.
        if(AppPreferences.getAutoConnectState())initConnecting();

        /*checking Google Play billing info*/
        checkBillingInfo();

        // The screen stays on only while this activity is shown, when the display-on preference is
        // set.
        if(AppPreferences.getDisplayOnState())ViewUtils.KeepScreenOn(this,true);
        setAdParameters();

        /*init database*/
        App.getInstance().getDb();

        /*init app rater*/
        AppRater.app_launched(this);

        /*change in fragment*/
        final FragmentManager fm = getSupportFragmentManager();
        // Back navigation pops fragments without going through navigateTo, so the header title and
        // its visibility are redrawn here from the fragment now on top.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                BaseFragment currFragment = (BaseFragment) fm.findFragmentById(R.id.frag_container);

                if(currFragment!=null){
                    if (currFragment.getTagCode() == MainMenuFragment.TAG) {
                        MainActivity.this.fragmentHeader.setVisibility(View.GONE);
                    }

                    setFragmentTitle(currFragment.getTagCode());
                }
            }
        });

        /*make room for status bar*/
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainrootView), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Only the top padding is replaced by the status bar inset, so the content starts
                // below the status bar; the other paddings keep their layout values.
                v.setPadding(v.getPaddingLeft(), insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
                return insets;
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityActive = true;
        // Registering delivers any pending sticky MsgChangeState and MsgAdapterChanged to the
        // sticky subscribers at once, before onResume runs.
        EventBus.getDefault().register(this);
        // Runs on every start until the policy is accepted; cancelling the dialog finishes the
        // activity.
        verifyPrivacyPolicy();
        // Asks for notification permission only when it is missing.
        if (!PermissionsController.getInstance().checkNotificationPermissions(this)) {
            PermissionsController.getInstance().requestNotificationPermissions(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityActive = true;

        /*get sticky event if possible*/
        STATE newState = getState();
        // A pending sticky state takes priority over the field and is removed, so it is applied
        // once and not delivered again on the next register.
        MsgChangeState msgState = EventBus.getDefault().getStickyEvent(MsgChangeState.class);
        if (msgState != null) {
            newState = msgState.state;
            EventBus.getDefault().removeStickyEvent(msgState);
        }

        // Posted as a normal event, so this activity's onMsgState and any registered fragments
        // redraw for the current state.
        EventBus.getDefault().post(new MsgChangeState(newState));
        checkState();
        // Re-checks ownership on each resume, so a purchase made or refunded while away is picked
        // up.
        checkForPurchasedItems();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregistering before the flag drops stops events from reaching views that are no longer
        // shown; runOnMainThread then ignores posts until the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
        isActivityActive = false;
        if (checkBillingThread != null && checkBillingThread.isAlive()) {
            checkBillingThread.interrupt();
            checkBillingThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A recreated activity binds again to the running service and its connection, so only a
        // finishing one lets go of the binding.
        if (serviceBound && isFinishing()) {
            serviceBound = false;
            unbindService(serviceconnection);
        }
        // Frees the banner's resources together with the activity.
        mBannerAd.destroy();
        super.onDestroy();
    }

    /*UI Initial*/
    private BannerAdSize getAdSize() {
     // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        // Before the first layout the view width is 0, so the full screen width is used instead.
        int widthPixels = mBannerAd.getWidth();

        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        // Pixels become density-independent units for the sticky banner size, for example 1080 px
        // at density 2.625 gives 411.43, rounded to 411 dp.
        int widthDp = Math.round(widthPixels / outMetrics.density);
        return BannerAdSize.stickySize(this, widthDp);
    }

    /**
     * Sets the size and unit id, attaches the event listener, and starts the async load; the same
     * view is returned, so the field reassignment in the caller keeps the same object.
     */
    private BannerAdView loadBannerAd(BannerAdSize adSize) {
        mBannerAd.setAdSize(adSize);
        mBannerAd.setAdUnitId("YOUR_AD_UNIT_ID");

        mBannerAd.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // If this callback occurs after the activity is destroyed, you
                // must call destroy and return or you may get a memory leak.
                // Note `isDestroyed()` is a method on Activity.
                if (isDestroyed() && MainActivity.this.mBannerAd != null) {
                    MainActivity.this.mBannerAd.destroy();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // Ad failed to load with AdRequestError.
            }


            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
            }

            @Override
            public void onLeftApplication() {
                // Called when user is about to leave application (e.g., to go to the browser), as a result of clicking on the ad.
            }

            @Override
            public void onReturnedToApplication() {
                // Called when user returned to application after click.
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                // Called when an impression is recorded for an ad.
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mBannerAd.loadAd(adRequest);
        return mBannerAd;
    }

    private  void setYaAdParameters() {
        ViewTreeObserver viewTreeObserver = mBannerAd.getViewTreeObserver();
        // The listener removes itself on the first call, so the banner loads once, after layout
        // has given the view a width; the visibility set below uses the full-version flag read at
        // this moment, and onMsgVersion updates it later.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBannerAd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mBannerAd = loadBannerAd(getAdSize());
            }
        });

        /*hide ads if app is full version*/
        mBannerAd.setVisibility(App.getInstance().isFullVersion()?View.GONE:View.VISIBLE);
    }

    /**
     * Unbinds and tells the service to drop the adapter link; the flag guard makes repeat calls
     * harmless, since unbindService throws IllegalArgumentException for a connection that is not
     * bound.
     */
    protected void disconnectService() {

        if(serviceBound){
            // The flag is cleared first, so a second call made from a nested callback finds it
            // false and does not unbind twice.
            serviceBound = false;
            unbindService(serviceconnection);
            // Disconnect is asked of the service object kept from the binding, even though the
            // binding was just released.
            if(dataService!=null)dataService.disconnect();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the enable-Bluetooth result is handled, with a warning toast when the user refused;
        // any other request code ends in a RuntimeException.
        switch (requestCode){
            case REQUEST_ENABLE_BT:
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "Functionality limited, Bluetooth is disabled!",
                            Toast.LENGTH_LONG).show();
                }
                break;

            default:
                throw  new RuntimeException("Unhandled activity request code!");
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // A ProgressFragment on top is dismissed instead of leaving; at the root the first press
        // only shows a hint, and a second press unbinds the service before the default back
        // handling.
        BaseFragment f = (BaseFragment) fm.findFragmentById(R.id.frag_container);

        if(f.getTagCode()==ProgressFragment.TAG){
            ((ProgressFragment)f).dismiss();
        }else if (fm.getBackStackEntryCount() == 0) {
            // The flag stays set until setFragment clears it, so a later navigation asks for two
            // presses again.
            if (!isBackPressedBefore) {
                isBackPressedBefore = true;
                Toast.makeText(this, getString(R.string.msg_back_again_to_exit), Toast.LENGTH_SHORT).show();
                return;
            }
            disconnectService();
            super.onBackPressed();
        }

        if (fm.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }else{
            fm.popBackStackImmediate();
        }
    }



    /**
     * The FAB and auto-connect entry point: it sets START_SERVICE, starts the service in the
     * foreground, and binds with auto-create; the actual connect() runs in onServiceConnected when
     * it sees START_SERVICE. When already bound, the call does nothing.
     */
    public void initConnecting() {
        if(!serviceBound) {
            setState(STATE.START_SERVICE);
            Intent intent = new Intent(this, DataService.class);
            ContextCompat.startForegroundService(this, intent);
            bindService(intent, serviceconnection, Context.BIND_AUTO_CREATE);
        }
    }

    public DataService getDataService() {
        return dataService;
    }

    /**************************************
     *              Google Play In-app Billing
     *************************************/

    private void checkBillingInfo() {

        // Pending purchases are allowed for one-time products, so a purchase still being paid
        // arrives in a state other than PURCHASED and is not treated as owned.
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts().build();

        // The activity is the listener, so results of launchBillingFlow are delivered to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases(pendingPurchasesParams)
                .build();

        // Setup is async; the state listener queries purchases once the client reports OK.
        billingClient.startConnection(getBillingStateListener());
    }

    /**
     * check for Purchased items during initiate app and onResume
     */
    private void checkForPurchasedItems() {
        /*check for purchased products during app initiate*/
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();

            // Forwards the query result to onPurchasesUpdated, so owned items go through the same
            // acknowledge and flag logic as a new purchase.
            PurchasesResponseListener listener = new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    MainActivity.this.onPurchasesUpdated(billingResult,list);
                }
            };

            // When the client is not ready yet (onResume can run before setup ends), the error
            // result is silent because onPurchasesUpdated shows errors only when isReady is true.
            billingClient.queryPurchasesAsync(queryPurchasesParams, listener);

    }

    /**
     *  check for purchased items
     * @param billingResult
     * @param purchases
     */
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        // Same forwarding as the anonymous listener in checkForPurchasedItems.
        onPurchasesUpdated(billingResult,purchases);
    }

    /**
     * handling purchase
     * @param billingResult
     * @param purchases
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // Handles both new purchases and query results: OK or ITEM_ALREADY_OWNED with a list looks
        // for the full-version product, USER_CANCELED is ignored, and any other result shows a
        // snackbar only when the client is ready.
        if (((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                || (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED))
                && (purchases != null)) {
            boolean isPurchased = false;

            for (Purchase purchase : purchases) {

                //if item is purchased
                if(purchase.getProducts().contains("easyobd_full")
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                    // Only an acknowledged PURCHASED item counts now; an unacknowledged one is
                    // acknowledged first and counts once that acknowledgement succeeds.
                    if(purchase.isAcknowledged()){
                        isPurchased = true;

                    }else{

                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        // Async, so for a fresh purchase this method first stores and posts false,
                        // then the acknowledge listener stores and posts true.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams,getAcknowledgePurchaseListener());
                    }
                }


            }

            // An empty list or a list without the product stores false, so a refunded purchase
            // turns ads back on at the next check.
            AppPreferences.setPurcased(isPurchased);

            MsgFullVersion msg = new MsgFullVersion(isPurchased);
            EventBus.getDefault().post(msg);

            // When not owned, the product details are fetched so getFullVersionPrice has a price
            // to show.
            if(!isPurchased){
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                        ImmutableList.of(
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId("easyobd_full")
                                                        .setProductType(BillingClient.ProductType.INAPP)
                                                        .build()))
                                .build();

                billingClient.queryProductDetailsAsync(queryProductDetailsParams,getProductDetailsListener());
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            // Errors while the client is not connected are not shown, which keeps start-up queries
            // made before setup quiet.
            if(billingClient.isReady()) {
                // Handle any other error codes.
                String message = getString(R.string.purchase_unknown_err);
                showSnackMessage(message);
            }
        }
    }

    private AcknowledgePurchaseResponseListener getAcknowledgePurchaseListener() {
        return new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // OK or ITEM_ALREADY_OWNED both mean the purchase is now settled, so the full
                // version is turned on and the user is thanked.
                if(
                        (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) ||
                                (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) ){

                    AppPreferences.setPurcased(true);

                    MsgFullVersion msg = new MsgFullVersion(true);
                    EventBus.getDefault().post(msg);

                    // The thank-you dialog shows only after a successful acknowledgement, not for
                    // items found already acknowledged.
                    DialogBuilder.buildInformationDialog(MainActivity.this,R.string.full_version_purchase_title,getString(R.string.app_fullversion_purchased_thanks),R.string.button_OK).show();
                }
            }
        };
    }

    /**
     * Reads the product list cached in App by the details query; it returns an empty string until
     * that list arrives or when the product is absent, and with duplicate entries the last match
     * wins.
     */
    public String getFullVersionPrice(){
        String price = "";

        List<ProductDetails> productDetailsList = App.getInstance().getAppProducts();
        if(productDetailsList!=null){
            for (ProductDetails item : productDetailsList) {
                if(item.getProductId().equals("easyobd_full"))
                    price = item.getOneTimePurchaseOfferDetails().getFormattedPrice();
            }
        }

        // Also maps a null formatted price to an empty string.
        return (price!=null) ? price:"";
    }

    /**
     * return product detail and start purchase flow
     */
    public void initiatePurchaseFlow(){
        // Does nothing when the billing client is not ready; otherwise it fetches fresh product
        // details and launches the flow for the full-version product, with the outcome later
        // arriving in onPurchasesUpdated.
        if(billingClient.isReady()) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("easyobd_full")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                    // A non-OK response or a null list shows the failure message; an OK list
                    // without the product launches nothing and shows nothing.
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList!=null){
                        for(ProductDetails item:productDetailsList){
                            if(item.getProductId().equals("easyobd_full")){
                                ImmutableList productDetailsParamsList =
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(item)
                                                        .build()
                                        );

                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                // Launch the billing flow
                                BillingResult billingaFlowResult = billingClient.launchBillingFlow(MainActivity.this, billingFlowParams);
                                // Only a failure to launch the flow is reported here; cancelling
                                // or completing the purchase is reported through
                                // onPurchasesUpdated.
                                if(billingaFlowResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
                                    App.getInstance().showMessage(R.string.purchase_unsuccess);
                                }
                            }
                        }

                    } else {
                        App.getInstance().showMessage(R.string.purchase_unsuccess);
                    }
                }
            };

            billingClient.queryProductDetailsAsync(queryProductDetailsParams,listener);
        }

    }

    private BillingClientStateListener getBillingStateListener(){
        return new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Purchases are checked only after a successful setup; a lost service connection
                // is not retried in this listener.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query products here.
                    checkForPurchasedItems();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        };
    }

    private ProductDetailsResponseListener getProductDetailsListener(){
        return new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                // Stores whatever list arrives, even from a failed query, replacing the cached
                // products.
                App.getInstance().setAppProducts(productDetailsList);
            }
        };
    }

    /**************************************
     *            End Google Play In-app Billing
     *************************************/

    public void setToolbarSubtitle(String text, int color) {
        // Sets the text and colour of the status line under the title; the state handlers pass
        // black for disconnected and white otherwise.
        this.toolbarSubtitle.setText(text);
        toolbarSubtitle.setTextColor(color);
    }

    public void setToolBarProgress(boolean visible) {
        // GONE rather than INVISIBLE, so the toolbar layout closes the gap when no connection is
        // in progress.
        int visibility = visible ? View.VISIBLE:View.GONE;
        progressBarToolBar.setVisibility(visibility);
    }

    public void showSnackMessage(String msg){
        showSnackMessage(msg,null);
    }

    public void showSnackMessage(int stringResource){
        showSnackMessage(getString(stringResource),null);
    }

    public void showSnackMessage(int stringResource, @Nullable Pair<Integer, OnClickListener>... actions){
        showSnackMessage(getString(stringResource),actions);
    }

    public void showSnackMessage(String msg, @Nullable Pair<Integer, OnClickListener> ...actions){

        // Anchored to the coordinator root and shown for the long duration.
        Snackbar snackbar = Snackbar.make(root_view,msg, Snackbar.LENGTH_LONG);
        // Only the first action pair is used; any further pairs are ignored.
        if(actions!=null && actions.length > 0){
            snackbar.setAction(actions[0].first,actions[0].second);
        }
        snackbar.show();
    }

    public void setState(STATE  state) {
        this.state = state;
    }

    public STATE getState() {return  this.state; }

    /**
     * Connection lifecycle: initConnecting sets START_SERVICE, the process listener moves to
     * CONNECTING, and onFinish, onCancel or onError settle on CONNECTED or DISCONNECTED.
     */
    public enum STATE{
        DISCONNECTED,
        START_SERVICE,
        CONNECTING,
        CONNECTED
    }

    /**
     * Destinations understood by navigateTo; each maps to one fragment type.
     */
    public enum MAIN_MENU{
        MAIN,
        LIVE,
        INFO,
        SETTINGS,
        READ_CODES,
        TROUBLE_CODES,
        VEHICLE_INFO,
        TEST_MONITORS,
        FREEZE_FRAME,
        ABOUT,
        CHARTS,
        TERMINAL,
        CONTACT_SUPPORT,
        DASHBOARD
    }



    /**
     * Picks the fragment for a destination, reusing one found by tag before creating a new one.
     * MAIN and INFO replace the whole back stack, while the other destinations push onto it.
     * Destinations that need the adapter call isAdapterConnected, which shows "connect first" and
     * leaves the fragment null, so nothing changes.
     */
    public void navigateTo(MAIN_MENU menu){
        BaseFragment fragment = null;
        boolean addToBackStack = false;

        switch(menu){

            case MAIN:
                // Skipped when the main menu is already shown, so a repeated home tap does not
                // rebuild it or clear the back stack again.
                if((getActiveFragment()==null) || !getActiveFragment().getTagCode().equals(MainMenuFragment.TAG)){
                    fragment = (BaseFragment) findFragmentByTag(MainMenuFragment.TAG);

                    if(fragment == null){
                        fragment = new MainMenuFragment();
                    }
                }

                break;

            case LIVE:
                // Example: tapping live data while disconnected shows the snackbar and returns
                // without any fragment change.
                if(isAdapterConnected()){
                    fragment = (BaseFragment) findFragmentByTag(LiveDataFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new LiveDataFragment();
                    }
                }

                break;

            case INFO:

                // No back stack here, so INFO pops every entry and becomes the new root.
                fragment =  (BaseFragment) findFragmentByTag(InfoFragment.TAG);

                if(fragment == null){
                    fragment = new InfoFragment();
                }

                break;

            case SETTINGS:

                // Like MAIN, settings are not pushed a second time on top of themselves.
                if((getActiveFragment()==null) || !getActiveFragment().getTagCode().equals(SettingsFragment.TAG)){

                    fragment =  (BaseFragment) findFragmentByTag(SettingsFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new SettingsFragment();
                    }

                }

                break;

            case READ_CODES:

                if(isAdapterConnected()) {

                    fragment =  (BaseFragment) findFragmentByTag(ReadCodesFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new ReadCodesFragment();
                    }

                }

                break;

            case TROUBLE_CODES:

                if(isAdapterConnected()) {

                    fragment =  (BaseFragment) findFragmentByTag(TroubleCodesFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new TroubleCodesFragment();
                    }

                }

                break;

            case VEHICLE_INFO:

                if(isAdapterConnected()) {

                    fragment =  (BaseFragment) findFragmentByTag(VehicleInfoFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new VehicleInfoFragment();
                    }

                    }

                break;

            case TEST_MONITORS:

                if(isAdapterConnected()) {

                    fragment =  (BaseFragment) findFragmentByTag(TestMonitorsFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new TestMonitorsFragment();
                    }
                }

                break;

            case FREEZE_FRAME:

                if(isAdapterConnected()) {
                    fragment =  (BaseFragment) findFragmentByTag(FreezeFrameFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new FreezeFrameFragment();
                    }
                }

                break;

            // About, contact and dashboard open without a connection check.
            case ABOUT:
                fragment =  (BaseFragment) findFragmentByTag(AboutAppFragment.TAG);
                addToBackStack = true;

                if(fragment == null){
                    fragment = new AboutAppFragment();
                }

                break;

            case CHARTS:

                if(isAdapterConnected()) {
                    fragment =  (BaseFragment) findFragmentByTag(ChartsFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new ChartsFragment();
                    }
                }
                break;

            case TERMINAL:

                if(isAdapterConnected()) {

                    fragment = (BaseFragment) findFragmentByTag(TerminalFragment.TAG);
                    addToBackStack = true;

                    if(fragment == null){
                        fragment = new TerminalFragment();
                    }
                }

                break;

            case CONTACT_SUPPORT:

                fragment =  (BaseFragment) findFragmentByTag(ContactDevFragment.TAG);
                addToBackStack = true;

                if(fragment == null){
                    fragment = new ContactDevFragment();
                }

                break;

            case DASHBOARD:
                fragment =  (BaseFragment) findFragmentByTag(DashboardFragment.TAG);
                addToBackStack = true;

                if(fragment == null){
                    fragment = new DashboardFragment();
                }

                break;
        }

        // The header is hidden for the main menu and freeze frame; for the others the title is set
        // before the fragment is shown.
        if(fragment!=null) {
            if((menu == MAIN_MENU.MAIN) || (menu == MAIN_MENU.FREEZE_FRAME) ){
                this.fragmentHeader.setVisibility(View.GONE);
            }else {
                setFragmentTitle(fragment.getTagCode());
                this.fragmentHeader.setVisibility(View.VISIBLE);
            }

            // Posted to the main thread, so the header may change a moment before the fragment
            // does.
            setFragment(fragment,addToBackStack);

        }
    }


    /**
     * Maps a fragment tag to its header text; ReadCodes and TroubleCodes share one title, and
     * unknown tags such as the main menu leave the current text unchanged.
     */
    protected void setFragmentTitle(String fragmentTag){
        String title = null;

        if(fragmentTag.equals(SettingsFragment.TAG)) {
            title = getString(R.string.info_settings);
        }else if(fragmentTag.equals(AboutAppFragment.TAG)) {
            title = getString(R.string.about_app);
        }else if(fragmentTag.equals(VehicleInfoFragment.TAG)) {
            title = getString(R.string.mainmenu_vehicleinfo);
        }else if(fragmentTag.equals(TroubleCodesFragment.TAG) || fragmentTag.equals(ReadCodesFragment.TAG)){
            title = getString(R.string.mainmenu_read_codes);
        }else if(fragmentTag.equals(TestMonitorsFragment.TAG)){
            title = getString(R.string.mainmenu_onboard_tests);
        }else if(fragmentTag.equals(FreezeFrameFragment.TAG)){
            title = getString(R.string.mainmenu_freezeframe);
        }else if(fragmentTag.equals(ChartsFragment.TAG)){
            title = getString(R.string.mainmenu_Charts);
        }else if(fragmentTag.equals(TerminalFragment.TAG)){
            title = getString(R.string.tool_terminal);
        }else if(fragmentTag.equals(ContactDevFragment.TAG)){
            title = getString(R.string.app_support);
        }else if(fragmentTag.equals(LiveDataFragment.TAG)){
            title = getString(R.string.mainmenu_live_data);
        }

        if(title!=null) this.fragmentHeader.setText(title);

    }

    protected Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Connected only when the binding is live, the service object exists, and the service reports
     * a link; a false result also shows a "connect first" snackbar, so callers that only test the
     * state also trigger that message.
     */
    protected  boolean isAdapterConnected(){
        boolean res = (serviceBound && this.dataService!=null && dataService.isConnected());
        if(!res){
            String msg = getString(R.string.connect_first);
            showSnackMessage(msg);
        }
        return res;
    }

    /**
     * Queues the change on the main thread, so it can be called from connection threads and runs
     * after the current UI work.
     */
    protected void setFragment(final Fragment fragment, final boolean addToBackStack) {
        Runnable addFragmentTask = new Runnable(){
            public void run()
            {
                // Any navigation resets the double-back-press exit.
                isBackPressedBefore = false;

                // While the state is CONNECTING every fragment change is dropped, which keeps the
                // progress screen on top.
                if(fragment == null || getState() == STATE.CONNECTING)return;

                FragmentManager fragmentManager = getSupportFragmentManager();
                // A root destination first clears the back stack; exceptions from the pop are
                // ignored.
                if(!addToBackStack){//remove from backstack all items
                    try {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } catch (Exception ex) {
                    }
                }

                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The progress screen is added over the current fragment instead of replacing it,
                // so popping it returns to the same screen intact.
                if(fragment instanceof ProgressFragment) {
                    ft.add(R.id.frag_container,fragment);
                }else {
                    ft.replace(R.id.frag_container, fragment);
                }

                if (addToBackStack){
                    ft.addToBackStack(null);
                }


                ft.setTransition(
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Commit failures, for example after the state has been saved, are swallowed and
                // the change is lost.
                try {
                    ft.commit();
                } catch (Exception ex) {
                }
            }
        };

        // Posted even when the activity is stopped, unlike runOnMainThread.
        mainHandler.post(addFragmentTask);

    }

    /**
     * The fragment on top of the container; the cast assumes every fragment placed there is a
     * BaseFragment.
     */
    protected BaseFragment getActiveFragment(){
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    public void runOnMainThread(Runnable action){
        // Dropped without a trace while the activity is stopped, so callers must not rely on the
        // action running later.
        if(isActivityActive()) mainHandler.post(action);
    }

    public void runOnMainThreadDelayed(Runnable action, long delayMillis){
        if(isActivityActive()) mainHandler.postDelayed(action,delayMillis);
    }

    public void removeHandlerRunnable(Runnable action){
        // Needs the same Runnable instance that was posted.
        mainHandler.removeCallbacks(action);
    }

    public boolean isActivityActive(){
        return isActivityActive;
    }

    /**
     * Runs after the binding is ready: it checks the saved connection type and the transport, then
     * opens a ProgressFragment whose listener starts the service's connect task. Each early return
     * posts DISCONNECTED and shows a snackbar, some with a fixing action.
     */
    public void connect(){
        DataService.ConnectionType connectionType = AppPreferences.getConnectionType();
        StringBuilder connectionLog = new StringBuilder();

        // With no saved type, the user is offered a shortcut to settings.
        if(connectionType==null){
            EventBus.getDefault().post(new MsgChangeState(STATE.DISCONNECTED));
            Pair<Integer,OnClickListener> action = new Pair(R.string.snack_set_parameters, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateTo(MAIN_MENU.SETTINGS);
                }
            });

            showSnackMessage(R.string.msg_err_no_connectionType,action);
            return;
        }

        // Shared by the Bluetooth-off snackbar here and by the BluetoothOffException handler
        // below.
        OnClickListener onTurnOnBluetooth = new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunicationUtils.setBluetooth(true);
            }
        };

        // Collects each connection step; the service writes into it too, and onError can mail it
        // as a report.
        connectionLog.append("connection type:")
                .append(connectionType.toString()).append("\n");


        BluetoothDevice bluetoothDevice = null;
        switch(connectionType){
            case BLUETOOTH:

                // Missing permissions stop this attempt; onRequestPermissionsResult calls connect
                // again on grant.
                if(!PermissionsController.getInstance().checkBluetoothPermissions(this)){
                    // remember to connect once permissions are granted
                    PermissionsController.getInstance().pushFunc(PermissionsController.CONNECT_FUNC);
                    PermissionsController.getInstance().requestNeededPermissions(this);
                   return;
                }

                if(!DataService.isBluetoothEnabled()){
                    EventBus.getDefault().post(new MsgChangeState(STATE.DISCONNECTED));
                    Pair<Integer,OnClickListener> action = new Pair(R.string.turnOn,onTurnOnBluetooth);
                    showSnackMessage(R.string.msg_Bluetooth_is_off, action);
                    return;
                }

                // The saved value is compared with each bonded device's name, not its hardware
                // address; with no match, or no saved value, the device stays null and is still
                // passed to the connection parameters.
                String btAddress = AppPreferences.getBluetoothDevice();
                if(btAddress!=null && DataService.getBluetoothAdapter().isEnabled()){

                    for (BluetoothDevice dev : DataService.getBluetoothAdapter().getBondedDevices()){
                        if(btAddress.equals(dev.getName())){
                            bluetoothDevice = dev;
                            break;
                        }
                    }
                }

                break;
            case WIFI:
                // Wi-Fi must be the connected network; the adapter address and port are read only
                // when the task starts.
                ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isWiFi = activeNetwork.isConnected();
                if(!isWiFi){
                    EventBus.getDefault().post(new MsgChangeState(STATE.DISCONNECTED));
                    showSnackMessage((getString(R.string.msg_Wifi_is_off)));
                    return;
                }
                break;
            default:
                return;
        }

        /***
         * connect progress listener
         */
        IProcessListener processListener = new IProcessListener() {
            // Set when the user closes the progress screen, so later callbacks from the connection
            // thread stop posting CONNECTING and skip the error report.
            private volatile boolean dismissed = false;

            @Override
            public boolean isDismissed() {
                return this.dismissed;
            }

            @Override
            public void setDismissed(boolean dismissed) {
                this.dismissed = dismissed;
            }

            @Override
            public void onStart() {
                // Sticky, so a subscriber that registers later, such as this activity after a
                // restart, still gets CONNECTING.
                connectionLog.append("startconnecting").append("\n");
                setDismissed(false);
                EventBus.getDefault().postSticky(new MsgChangeState(STATE.CONNECTING));
            }

            @Override
            public void onFinish() {
                connectionLog.append("finish connecting").append("\n");
                // Removes the progress screen if it is still on top, then settles the state from
                // the live link.
                if(isProgress()){
                    runOnMainThread(MainActivity.this.backFragment);
                }

                connectionLog.append("is connected:").append(String.valueOf(dataService.isConnected())).append("\n");
                // A failed link also shows the "connect first" snackbar as a side effect of this
                // check.
                if(isAdapterConnected()){
                    EventBus.getDefault().postSticky(new MsgChangeState(STATE.CONNECTED));
                }
                else{
                    EventBus.getDefault().postSticky(new MsgChangeState(STATE.DISCONNECTED));
                }

            }

            @Override
            public void onCancel(boolean canceled) {
                connectionLog.append("connecting:cancel").append("\n");
                // Marks the attempt as dismissed before posting DISCONNECTED, so a late onProgress
                // cannot post CONNECTING again.
                setDismissed(true);

                if(isProgress()){
                    runOnMainThread(MainActivity.this.backFragment);
                }
                EventBus.getDefault().postSticky(new MsgChangeState(STATE.DISCONNECTED));
            }

            @Override
            public void onError(Exception er) {
                connectionLog.append("connecting:error").append("\n");
                connectionLog.append("error:").append(er.getMessage()).append("\n");
                // The binding is dropped first, so the next connect press starts a fresh service
                // bind.
                disconnectService();
                if(isProgress()){
                    runOnMainThread(MainActivity.this.backFragment);
                }

                // Wrong parameters lead to settings; other errors offer an emailed report unless
                // the user had already dismissed the progress screen.
                if(er instanceof IncorrectConnectionParametersException){
                    OnClickListener clickListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigateTo(MAIN_MENU.SETTINGS);
                        }
                    };

                    Pair<Integer,OnClickListener> action = new Pair(R.string.snack_set_parameters, clickListener);
                    showSnackMessage(er.getMessage(),action);
                }else if(!this.isDismissed()){
                    OnClickListener clickListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The subject is formatted with the current time as year, month, day,
                            // underscore, hour and minute, and the body is the collected
                            // connection log.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault());

                            Intent intent = EmailUtils.createEmailIntent(
                                    String.format(getString(R.string.app_err_report_subject), sdf.format(new Date())), connectionLog.toString());

                            startActivity(Intent.createChooser(intent, getString(R.string.app_send_email_title)));
                        }
                    };

                    Pair<Integer,OnClickListener> action = new Pair(R.string.snack_send_report, clickListener);
                    showSnackMessage(er.getMessage(),action);

                }

                EventBus.getDefault().postSticky(new MsgChangeState(STATE.DISCONNECTED));
            }

            @Override
            public void onProgress() {
                connectionLog.append("connecting:progress").append("\n");

                // Progress arriving with no progress screen while still DISCONNECTED means the
                // attempt is orphaned, so the service is released on the main thread; otherwise
                // CONNECTING is posted again unless dismissed.
                if(!isProgress() && getState() == STATE.DISCONNECTED ) {
                    setDismissed(false);
                    // Called on the connection thread; the views change on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDisconnect();
                        }
                    });
                }
                else
                {
                    if(!this.isDismissed())EventBus.getDefault().postSticky(new MsgChangeState(STATE.CONNECTING));
                }
            }
        };

        // Copied into a final local so the anonymous listener can capture it.
        final BluetoothDevice finalBluetoothDevice = bluetoothDevice;
        ProgressFragment.IProgressDialogListener progressListener = new ProgressFragment.IProgressDialogListener() {
            // The running connect task; non-null means onOpen already started one.
            Future<Boolean> connectTask = null;
            Runnable checkConnectionRunnable = null;
            @Override
            public void onOpen() {

                // A repeated onOpen does not start a second connection; the progress screen is
                // popped when the state has already left CONNECTING.
                if(connectTask!=null) {
                    if(getState()!= STATE.CONNECTING)
                        runOnMainThread(MainActivity.this.backFragment);

                    return;
                }

                try {

                    // The service call returns a Future the progress screen can cancel; the
                    // Bluetooth branch uses the device chosen above, possibly null.
                    switch (connectionType) {
                        case BLUETOOTH:
                            BluetoothConnectionParams btConnectionParams
                                    = new BluetoothConnectionParams(finalBluetoothDevice);
                            connectTask = dataService.connect(btConnectionParams, true,processListener,connectionLog);
                            break;

                        case WIFI:
                            String wifiAddress = AppPreferences.getWifiAddress();
                            String wifiPort = AppPreferences.getWifiPort();

                            WifiConnectonParams wifiConnectionParams = new WifiConnectonParams(wifiAddress, wifiPort);
                            connectTask = dataService.connect(wifiConnectionParams, true,processListener,connectionLog);
                            break;

                        default:
                            break;
                    }

                } catch (CreateConnectionException | IncorrectConnectionParametersException e) {
                    // Both exceptions go through the normal error path, which unbinds and reports.
                    processListener.onError(e);
                } catch (BluetoothOffException ef) {
                    // A Bluetooth adapter switched off mid-start counts as a cancel, with the
                    // turn-on action offered.
                    disconnectService();
                    processListener.onCancel(false);
                    Pair<Integer,OnClickListener> action = new Pair(R.string.turnOn,onTurnOnBluetooth);
                    showSnackMessage(R.string.msg_Bluetooth_is_off, action);
                }

                // 60-second watchdog, posted even after an exception; in that case connectTask is
                // null and the check does nothing.
                handler.postDelayed(getCheckConnectionRunnable(),60000);

            }

            @Override
            public void onClose(boolean shouldCancel) {
                // shouldCancel true means the user aborted, which cancels and interrupts the task,
                // unbinds, and reports a cancel; any other close counts as a normal finish.
                processListener.setDismissed(shouldCancel);
                handler.removeCallbacks(getCheckConnectionRunnable());
                if(shouldCancel && connectTask!=null){
                    connectTask.cancel(true);
                    connectTask = null;
                    disconnectService();
                    processListener.onCancel(shouldCancel);

                }else{
                    // Reached also when there is no task to cancel, so the state is settled from
                    // the live link.
                    processListener.onFinish();
                }

            }

            // one shared instance, so removeCallbacks can find the posted check
            private Runnable getCheckConnectionRunnable(){
                if (checkConnectionRunnable == null) {
                    checkConnectionRunnable = new Runnable() {
                        @Override
                        public void run() {
                            AppCompatActivity activity = MainActivity.this;
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
                            // Fails the attempt only if it is still running, not cancelled, not
                            // linked, and the progress screen still shows; for example a close
                            // after 30 s removes the check before it fires.
                            if (connectTask != null && !connectTask.isCancelled() && !dataService.isConnected() && MainActivity.this.isProgress()){
                                processListener.onError(new CreateConnectionException(App.getInstance().getString(R.string.msg_err_init_adapter)));
                            }
                        }
                    };
                }
                return checkConnectionRunnable;
            }
        };

        // Showing the fragment triggers onOpen, which starts the connection.
        openProgress(getString(R.string.init_adapter),progressListener);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

       // Only REQUEST_BLUETOOTH_PERMISSIONS is handled. The pending action pushed before the
       // request is popped once, so it runs at most once per grant, and only grantResults[0] is
       // checked. CONNECT_FUNC matches the value pushed in connect().
       switch(requestCode){
           case PermissionsController.REQUEST_BLUETOOTH_PERMISSIONS:
               if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   byte func = PermissionsController.getInstance().popFunc();
                   switch (func){
                       case PermissionsController.CONNECT_FUNC:
                           connect();
                           break;

                       case PermissionsController.DEVICES_LIST_FUNC:
                           // Resumes the device list the settings screen asked for, only when
                           // settings is still on top.
                           BaseFragment activeFragment = getActiveFragment();

                           if (activeFragment != null && activeFragment instanceof SettingsFragment){
                               SettingsFragment settingsFragment = (SettingsFragment) activeFragment;
                               settingsFragment.clickOnDevicesBlock();
                           }

                           break;

                       default:
                           break;
                   }

               } else{
                   // A denial offers a shortcut to the app's system settings page, where
                   // permissions can be granted by hand.
                   OnClickListener clickListener = new OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           Uri uri = Uri.fromParts("package", getPackageName(), null);
                           intent.setData(uri);
                           startActivity(intent);
                       }
                   };

                   Pair<Integer,OnClickListener> action = new Pair(R.string.set_app_permissions, clickListener);
                   showSnackMessage(R.string.msg_set_permissions, action);
               }

               break;

           default:
               break;

       }

    }

    /**
     * Added with back stack so backFragment can pop it; setFragment drops it if the state is
     * already CONNECTING.
     */
    public void openProgress(String msg, ProgressFragment.IProgressDialogListener listener){
        ProgressFragment pf = ProgressFragment.getProgressDialog(msg, listener);
        setFragment(pf,true);
    }

    /**
     * True only when the top fragment in the container is a ProgressFragment.
     */
    public boolean isProgress(){
        boolean res = false;
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frag_container);

        if(f!=null && f instanceof ProgressFragment){
            res = true;
        }

        return res;
    }

    /**
     * Pops one back-stack entry, normally the progress screen pushed by openProgress; shared so
     * connection callbacks can post the same instance.
     */
    final Runnable backFragment = new Runnable() {
        public void run() {

            // Skipped while stopped, since popping after state save can fail.
            if(!isActivityActive()) return;

            try {
                FragmentManager fm = getSupportFragmentManager();
                if (fm.getBackStackEntryCount()>0)fm.popBackStack();
            } catch (Exception ex){ }
        }
    };



    /**
     * Besides redrawing, it releases the service binding, so each checkState in DISCONNECTED also
     * unbinds if bound.
     */
    private void onDisconnect(){
        disconnectService();
        setToolbarSubtitle(getString(R.string.toolbar_disconnected),Color.BLACK);
        setToolBarProgress(false);
        fabConnectBtn.setVisibility(View.VISIBLE);
        toolbarConnectIcon.setImageResource(R.drawable.disconnected);
        tvDisconnect.setVisibility(View.GONE);
        ecuName.setText(R.string.toolbar_ecu_notselected);
    }

    /**
     * The FAB is INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private void onConnecting(){
        setToolbarSubtitle(getString(R.string.toolbar_connecting),Color.WHITE);
        setToolBarProgress(true);
        fabConnectBtn.setVisibility(View.INVISIBLE);
        toolbarConnectIcon.setImageResource(R.drawable.disconnected);
    }

    private void onConnect(){
        setToolbarSubtitle(getString(R.string.toolbar_connected),Color.WHITE);
        setToolBarProgress(false);
        fabConnectBtn.setVisibility(View.INVISIBLE);

        // Needs a live dataService; the ECU label changes only when the service reports a
        // non-empty active ECU.
        String ecuName = dataService.getCarPropertiesObject().getActiveEcu();
        if(ecuName!=null && !ecuName.isEmpty())this.ecuName.setText(ecuName);

        toolbarConnectIcon.setImageResource(R.drawable.connected);
        tvDisconnect.setVisibility(View.VISIBLE);
    }

    /**
     * verifying policy privacy
     */
    private void verifyPrivacyPolicy(){
        // The dialog's accept does nothing here; only cancel acts, by closing the activity.
        boolean isAccepted = AppPreferences.isPrivacyPolicyAccepted();
        if(isAccepted) return;

        IDialogListener listener = new IDialogListener() {
            @Override
            public void onAccept() {}

            @Override
            public void onCancel() {
                MainActivity.this.finish();
            }

            @Override
            public void onSelectedItem(int id) {}

            @Override
            public void onOptionClicker(boolean IsChecked) {}
        };

        DialogBuilder.buildPrivacyPolicyDialog(this,listener).show();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener getNavBottomListener(){
        return new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Taps are ignored while connecting, matching setFragment's own block.
                if(getState()!= STATE.CONNECTING){

                    int itemId = item.getItemId();
                    // Home opens the main menu, mnu_bottom_info opens SETTINGS and mnu_bottom_more
                    // opens INFO.
                    if (itemId == R.id.mnu_bottom_Home) {
                        navigateTo(MAIN_MENU.MAIN);
                    } else if (itemId == R.id.mnu_bottom_info) {
                        navigateTo(MAIN_MENU.SETTINGS);
                    } else if (itemId == R.id.mnu_bottom_more) {
                        navigateTo(MAIN_MENU.INFO);
                    }
                }

                // Returning false tells BottomNavigationView not to mark the item as selected.
                return false;
            }
        };
    }

    private OnClickListener getBarConnectBtnListener(){
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a connected adapter can be dropped from the toolbar icon, after a
                // confirmation dialog.
                if(getState() == STATE.CONNECTED){
                    IDialogListener listener = new IDialogListener() {
                        @Override
                        public void onAccept() {
                            disconnectService();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSelectedItem(int id) {
                        }

                        @Override
                        public void onOptionClicker(boolean IsChecked) {
                        }

                    };

                    DialogBuilder.buildQuestionDialog(MainActivity.this, R.string.connection, R.string.disconnect_adapter, listener).show();
                }

            }
        };
    }

    /**
     * select ecu
     * @return
     */
    private OnClickListener getBarEcuBtnListener(){
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while connecting; when not connected, isAdapterConnected shows its
                // snackbar and the list does not open.
                if(getState() == STATE.CONNECTING) return;

                boolean isConnected = isAdapterConnected();
                if(!isConnected)return;

                MainActivity activity = MainActivity.this;
                CarProperties carPropertiesObject = dataService.getCarPropertiesObject();
                final List<String> ecuList = carPropertiesObject.getEcuList();

                if(ecuList==null || ecuList.size() ==0){
                    activity.showSnackMessage(activity.getString(R.string.no_ecu));
                    return;
                }

                // Options come straight from the service's ECU list.
                String[] ecuOptions = ecuList.toArray(new String[ecuList.size()]);
                int selectedItem = 0;
                String selectedEcu = AppPreferences.getSelectedECU();

                // indexOf returns -1 when the saved ECU is not in the current list, and that -1 is
                // passed to the dialog as the preselection.
                if(selectedEcu!=null && !selectedEcu.isEmpty())selectedItem = ecuList.indexOf(AppPreferences.getSelectedECU());

                DialogBuilder.build2BtnSingleChoiceListDialog(activity,R.string.dialogtitle_available_ecu,
                        ecuOptions,getDialogListener(selectedItem), getString(R.string.button_OK),getString(R.string.button_Cancel),selectedItem).show();

            }

            private IDialogListener getDialogListener(int selectedPos){
                return new IDialogListener() {
                    // Starts at the preselected index and follows each tap in the list.
                    private int position = selectedPos;

                    @Override
                    public void onAccept() {
                        CarProperties carPropertiesObject = dataService.getCarPropertiesObject();
                        List<String> ecuList = carPropertiesObject.getEcuList();

                        // The command goes through the shared command queue; its result comes back
                        // as MsgOBDCmd and reaches onEcuChanged.
                        SelectECUCommand cmd = new SelectECUCommand(ecuList.get(position),true);
                        CommandsProcessor.getInstance().putCommand(cmd,true);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelectedItem(int id) {
                    this.position = id;
                    }

                    @Override
                    public void onOptionClicker(boolean IsChecked) {

                    }
                };
            }
        };


    }

    private void setAdParameters() {
    }



    private void onFullVersion(){
        mBannerAd.setVisibility(View.GONE);

    }

    private void onFreeVersion(){
        mBannerAd.setVisibility(View.VISIBLE);
    }

    public void setBottomMenuItemVisibility(int menuId, int visibility){
        // Looks up the item view inside the bottom bar; unknown ids are ignored.
        View el = this.navBottomMenu.findViewById(menuId);
        if(el!=null)el.setVisibility(visibility);
    }

    /**
     * Shared by the passive bind in onCreate and the auto-create bind in initConnecting, so its
     * callbacks decide by the state field what the binding was for.
     */
    private ServiceConnection serviceconnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                DataService.DataServiceBinder binder = (DataService.DataServiceBinder)service;
                dataService = binder.getService();
                serviceBound = true;
                CommandsProcessor.getInstance().setDataService(dataService);

                // START_SERVICE means initConnecting asked for this binding, so the connection
                // starts now; otherwise a service that already holds a link, as after a restart,
                // is shown as CONNECTED.
                if(getState()== STATE.START_SERVICE){
                    connect();
                }else if(dataService.isConnected()){
                    EventBus.getDefault().postSticky(new MsgChangeState(STATE.CONNECTED));
                }

                Log.d(getClass().getName(),"onServiceConnected");

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // dataService keeps its old reference here; only the flag and the command
                // processor are reset.
                serviceBound = false;
                CommandsProcessor.getInstance().resetDataService();
                Log.d(getClass().getName(),"onService DISCONNECTED");

            }
    };

    /**
     * Redraws the toolbar and FAB for the current state; START_SERVICE has no branch and leaves
     * the UI as it was.
     */
    private void checkState() {

        switch (getState()) {
            case CONNECTED:
                onConnect();
                break;

            case DISCONNECTED:
                onDisconnect();
                break;

            case CONNECTING:
                onConnecting();
                break;
        }

        // Re-broadcasts the saved adapter so this activity's onAdapterChanged and any fragments
        // refresh the name and icon.
        if(AppPreferences.getConnectionType()!=null){
            boolean isBluetooth = (AppPreferences.getConnectionType()== DataService.ConnectionType.BLUETOOTH);
            EventBus.getDefault().post(
                    new MsgAdapterChanged(
                            isBluetooth ? AppPreferences.getBluetoothDevice(): AppPreferences.getWifiAddress(), isBluetooth)
            );
        }

    }

    /**************************************
     *              EventBus part
     **************************************/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgState(MsgChangeState msg) {

        /*get sticky event if possible*/
        MsgChangeState stickyMsg = EventBus.getDefault().getStickyEvent(MsgChangeState.class);
        // A pending sticky copy is removed so it is not delivered again on the next register; the
        // message's own state then wins.
        if (stickyMsg != null) {
            this.state = stickyMsg.state;
            EventBus.getDefault().removeStickyEvent(stickyMsg);
        }

        setState(msg.state);
        checkState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgVersion(MsgFullVersion msg) {

        // Shows or hides the banner to match the full-version flag carried by the event.
        if(msg.isFullVersion()){
            onFullVersion();
        }else {
            onFreeVersion();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAdapterChanged(MsgAdapterChanged msg) {

        /*get sticky event if possible*/
        MsgChangeState msgState = EventBus.getDefault().getStickyEvent(MsgChangeState.class);
        // Also consumes a pending sticky state, but only stores it; the UI catches up at the next
        // checkState.
        if (msgState != null) {
            this.state = msgState.state;
            EventBus.getDefault().removeStickyEvent(msgState);
        }

        fabConnectBtn.setAdapterName(msg.getAdapterName());

        // The icon follows the transport carried in the message.
        int res = msg.isBluetooth()?R.drawable.ic_bleutooth:R.drawable.ic_wifi;
        fabConnectBtn.setConnectionTypeIcon(res);

    }

    /**
     * action after ecu changed
     * @param msg new ECU line
     */
    private void onEcuChanged(SelectECUCommand msg) {
        // Stores the full line, then shows and sets as active only its first three characters, so
        // the line must be at least three characters long; for example "ABCDEF" shows "ABC".
        AppPreferences.setSelectedECU(msg.getEcuLine());

        String shortName = msg.getEcuLine().substring(0,3);

        this.ecuName.setText(shortName);
        // Needs a live dataService when the command result arrives.
        this.dataService.getCarPropertiesObject().setActiveEcu(shortName);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgOBDCmd msgObdCommand) {
        // command id of the ECU selection
        switch(msgObdCommand.odbCommand.getCmdId()) {
            // Only ECU selection results are handled; other command ids are ignored here.
            case SelectECUCommand.SEL_ECU_CMD_ID:
                onEcuChanged(((SelectECUCommand) msgObdCommand.odbCommand));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDBMessageEvent(MsgDBReady msg) {
        // Shows a snackbar only when the database reports it is not ready.
        if (!msg.isDBReady) {
            String errMsg = getString(R.string.msg_errors_db_failed);
            showSnackMessage(errMsg);
        }

    }
    /*endEvent bus part*/



}
