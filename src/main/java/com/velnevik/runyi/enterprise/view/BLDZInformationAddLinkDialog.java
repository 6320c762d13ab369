/*
 * Builds a dialog for adding a link and its title. The Builder inflates the layout, hooks the
 * confirm and cancel buttons to listeners set beforehand, and keeps both input fields so the
 * caller can read them. Listeners must be set before create, because create attaches only those
 * that are non-null at that moment. getLinkET and getLinkTitleET return null until create has run.
 */
package com.velnevik.runyi.enterprise.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvolor.R;

/**
 * 发布信息的链接添加对话框
 */
public class BLDZInformationAddLinkDialog extends Dialog {

	/**
	 * create uses this constructor to apply the customDialog style.
	 */
	public BLDZInformationAddLinkDialog(Context context, int theme) {
		super(context, theme);
	}

	public BLDZInformationAddLinkDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		/**
		 * Each callback gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, so one
		 * DialogInterface listener can serve both buttons.
		 */
		private OnClickListener positiveButtonClickListener, negativeButtonClickListener;
		private EditText linkET, linkTitleET;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 链接的内容输入框
		 */
		public EditText getLinkET() {
			return linkET;
		}

		/**
		 * 链接标题输入框
		 */
		public EditText getLinkTitleET() {
			return linkTitleET;
		}

		public void setNegativeButtonClickListener(OnClickListener listener) {
			this.negativeButtonClickListener = listener;
		}

		public void setPositiveButtonClickListener(OnClickListener listener) {
			this.positiveButtonClickListener = listener;
		}

		/**
		 * 创建dialog
		 */
		@SuppressLint("InflateParams")
		public BLDZInformationAddLinkDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Final so the anonymous click handlers can pass the dialog to the listeners.
			final BLDZInformationAddLinkDialog dialog = new BLDZInformationAddLinkDialog(context,R.style.customDialog);
			View layout = inflater.inflate(R.layout.bldz_information_addlink, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// With no listener set, this button gets no click handler, so tapping it does nothing
			// and the dialog stays open.
			if (positiveButtonClickListener != null) {
				layout.findViewById(R.id.bldz_information_publish_link_comfirm_btn)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}

			if (negativeButtonClickListener != null) {
				layout.findViewById(R.id.bldz_information_publish_link_canncel_btn)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}

			//链接输入框
			linkET = (EditText) layout.findViewById(R.id.bldz_information_publish_link_et);

			//链接标题输入框
			linkTitleET = (EditText) layout.findViewById(R.id.bldz_information_publish_link_title_et);

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
