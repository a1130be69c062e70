/*
 * Builds a dialog with no title bar from a stored title, message and up to two buttons. The
 * Builder setters only record values and return the builder for chaining. create inflates
 * dialog_custom, fills the two text views and wires each button through setButton. A button whose
 * text was never set is skipped and keeps the visibility the layout gives it. A set button is made
 * visible and passes each click to its listener with the dialog and the BUTTON_POSITIVE or
 * BUTTON_NEGATIVE constant. setButton is static and package-visible, so DialogList reuses it.
 */
package com.cynorio.Inheritance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cynorio.R;

/**
 * 自定义提示对话框：标题、内容、取消和确定按钮。按钮只调用传入的监听器，关闭由监听器决定。
 */
public class DialogCustom extends Dialog {

	public DialogCustom(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public DialogCustom create() {
			final DialogCustom dialog = new DialogCustom(context);
			// requestWindowFeature must run before setContentView, because Android throws if a
			// window feature is requested after content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_custom);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			((TextView) dialog.findViewById(R.id.message)).setText(message);
			setButton(dialog, R.id.positiveButton, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, R.id.negativeButton, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/**
		 * Null text means the button was not configured, so the method returns early and leaves
		 * the button's view untouched. Otherwise the text is set, the button is forced VISIBLE and
		 * its click is wired to the listener.
		 */
		static void setButton(final Dialog dialog, int id, String text, final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				return;
			}
			Button button = (Button) dialog.findViewById(id);
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			// The anonymous listener captures dialog and which as finals. The callback therefore
			// reports this dialog instance and its button constant, as the
			// DialogInterface.OnClickListener contract expects.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
