/*
 * Shows the at_prepaid layout with one button whose only action is to close the screen and return
 * to whatever was below it.
 */
package com.cynorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.R;

public class AtPrepaid extends BaseActivity{
	
	Button bt_prepaid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.at_prepaid);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		bt_prepaid =(Button) findViewById(R.id.bt_prepaid);
	}

	@Override
	public void definedAction() {
		bt_prepaid.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// finish is all the button does, and no data is passed back to the caller.
				AtPrepaid.this.finish();
			}
		});
	}

	@Override
	public void logicalStart() {
		
	}

}
