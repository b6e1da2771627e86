/*
 * Holds an Integer and a String in Android's Pair, read through its first and second fields.
 */
package com.galletro.obdconnect.model;

import android.util.Pair;

public class PairValueItem extends Pair<Integer, String> {
	
	public PairValueItem(Integer model, String name) {
		super(model, name);
	}
}
