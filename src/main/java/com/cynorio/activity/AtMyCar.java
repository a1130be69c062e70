/*
 * Shows the at_mycar layout, and its setup hooks are empty, so the screen has no behaviour of its
 * own.
 */
package com.cynorio.activity;

import android.os.Bundle;

import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.R;

public class AtMyCar extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.at_mycar);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void definedAction() {
		
	}

	@Override
	public void logicalStart() {
		
	}

}
