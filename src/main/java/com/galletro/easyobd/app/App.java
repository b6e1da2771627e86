/*
 * Application subclass that keeps a static reference to itself for code without a Context, shows
 * short toasts, holds a ProductDetails list set from outside, and opens the codes database lazily
 * on first request.
 */
package com.galletro.easyobd.app;

import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.android.billingclient.api.ProductDetails;
import com.galletro.easyobd.database.CodesReaderDB;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.List;

public class App extends MultiDexApplication {
	private static App appInstance;
	private CodesReaderDB db;
	private List<ProductDetails> appProducts;

	@Override
	public void onCreate() {
		super.onCreate();
		// The completion callback is empty, so startup does not wait for ad initialization to
		// finish.
		MobileAds.initialize(this, () -> {

		});


		// getInstance returns null until this line runs, so static helpers such as AppPreferences
		// would throw NullPointerException if used before onCreate.
		appInstance = this;
	}

	public static App getInstance() {
		return appInstance;
	}

	public void showMessage(int id) {
		showMessage(getString(id));
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isFullVersion() {
		return AppPreferences.isPurchased();
	}

	public List<ProductDetails> getAppProducts() {
		return appProducts;
	}

	public void setAppProducts(List<ProductDetails> appProducts) {
		this.appProducts = appProducts;
	}

	/**
	 * Synchronized so concurrent first calls create only one CodesReaderDB; later calls return
	 * that same instance.
	 */
	public synchronized CodesReaderDB getDb() {
		if (db == null) {
			db = new CodesReaderDB(this);
		}
		return db;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
