/*
 * Builds a dialog with no title bar that holds a ListView and one cancel button. The Builder
 * stores the title, the adapter, the item listener and the negative button. create inflates
 * dialog_list, attaches the adapter and listener to the list and reuses
 * DialogCustom.Builder.setButton for the button. Item clicks go straight to the supplied listener,
 * so closing the dialog is up to that listener. A null button text leaves the button as the layout
 * has it.
 */
package com.cynorio.Inheritance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorio.R;

/**
 * 列表选择对话框：标题、选项列表和取消按钮
 */
public class DialogList extends Dialog {

	public DialogList(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String negativeButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private ListAdapter adapter;
		private AdapterView.OnItemClickListener itemClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setListView(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
			this.adapter = adapter;
			this.itemClickListener = listener;
			return this;
		}

		public DialogList create() {
			DialogList dialog = new DialogList(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_list);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			ListView lv = (ListView) dialog.findViewById(R.id.lv);
			lv.setAdapter(adapter);
			// A null adapter or listener is passed through as is: the list then shows no rows or
			// ignores taps.
			lv.setOnItemClickListener(itemClickListener);
			DialogCustom.Builder.setButton(dialog, R.id.negativeButton, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}
	}
}
