/*
 * Builds a dialog for adding or viewing a certificate picture together with its name and number.
 * The caller sets texts, listeners and certificate data on the Builder, then calls create(), which
 * inflates the layout and wires both buttons. create() then either shows an "add picture" prompt
 * or loads the existing image into the picture area. A remote URL goes through BLDZPiaccsoUtil's
 * loader and a local path goes through Glide, both sized to the measured picture area. The view
 * fields are only filled by create(), so getCertificateNumber works only after create() has run.
 */
package com.velnevik.runyi.enterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.util.BLDZPiaccsoUtil;

import java.io.File;

public class BLDZAddCertificatePictureDialog extends Dialog {
    public BLDZAddCertificatePictureDialog(Context context) {
        super(context);
    }

    public BLDZAddCertificatePictureDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Protected, so only subclasses or code in this package can build a cancelable dialog with a
     * cancel listener this way.
     */
    protected BLDZAddCertificatePictureDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each setter stores one value and returns the builder for chaining. create() reads the values
     * at the moment it runs, so everything must be set before calling it.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String imageUrl;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener
                negativeButtonClickListener;
        private Uri imagePath;
        private boolean isAdd;
        private View.OnClickListener mAddPictureListener;
        private String mAddCertificateNotice;
        /**
         * This field and the other view fields below stay null until create() inflates the layout.
         */
        private TextView mAddPictureTv;
        private String mCertificateName;
        private String mCertificateNumber;
        private EditText mCertificateNumberEdit;
        private ImageView imageView;
        private String url;
        /**
         * -1 marks that setGravity was not called; setIconVisibility's field uses the same
         * convention.
         */
        private int gravity = -1;
        private int visibility = -1;
        private String IsThreeCard;
        private TextView mNameTv;
        private EditText mCertificateNameTv;
        private RelativeLayout mAddPictureLayout;
        private int mHeight;
        private int mWidth;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setImage(String ImageUrl) {
            this.imageUrl = ImageUrl;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessageIcon(Uri imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;

        }

        public Builder setIconVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setCertificationName(String certificationName) {
            this.mCertificateName = certificationName;
            return this;
        }

        /**
         * 是否是统一社会信用代码
         */
        public Builder setIsThreeCard(String ThreeCard) {
            // "0" makes the number label use the certificate name, and "1" switches to the unified
            // social credit code wording. Any other value, including null, leaves the layout's own
            // label and hint.
            this.IsThreeCard = ThreeCard;
            return this;
        }

        public Builder setAddCertificationNotice(String addCertificationNotice) {
            this.mAddCertificateNotice = addCertificationNotice;
            return this;
        }

        public Builder setAddPictureListener(View.OnClickListener listener) {
            this.mAddPictureListener = listener;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * true shows the add-picture prompt instead of an image and does not prefill the number.
         */
        public Builder isAddPicture(boolean isAdd) {
            this.isAdd = isAdd;
            return this;
        }

        public Builder setCertificateNumber(String certificateNumber) {
            this.mCertificateNumber = certificateNumber;
            return this;
        }

        /**
         * Whatever is set here and in setImageViewHeight is overwritten inside create() by the
         * measured size of the picture area, before any image is loaded.
         */
        public Builder setImageVieWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public Builder setImageViewHeight(int height) {
            this.mHeight = height;
            return this;
        }


        /**
         * Reads the current text of the number field, including edits made by the user. Calling it
         * before create() fails because the field is still null.
         */
        public String getCertificateNumber() {
            String certificateNumber = mCertificateNumberEdit.getText().toString();
            return certificateNumber;
        }

        /**
         * 初始化view的宽高
         */
        private void initViewWidthHeight(RelativeLayout view) {
            // Measuring with UNSPECIFIED and size 0 lets the layout report its natural size before
            // it is attached to a window; that size becomes the resize target for the image.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            mWidth = view.getMeasuredWidth();
            mHeight = view.getMeasuredHeight();
        }

        /*
         * 构建添加证件图片对话框
         */
        public BLDZAddCertificatePictureDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BLDZAddCertificatePictureDialog dialog = new BLDZAddCertificatePictureDialog(
                    context, R.style.BldzCustomDialog);
            // Inflated without a parent, so addContentView supplies wrap_content params for the
            // root view.
            View layout = inflater.inflate(R.layout.bldz_addcertificate_picture,
                    null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mAddPictureTv = (TextView) layout
                    .findViewById(R.id.icry_add_picture_tv);
            mCertificateNameTv = (EditText) layout
                    .findViewById(R.id.icry_enterprise_certification_certificationname_edit);
            imageView = (ImageView) layout.findViewById(R.id.icry_picture_iv);
            mAddPictureLayout = (RelativeLayout) layout
                    .findViewById(R.id.icry_add_picrure_layout);
            initViewWidthHeight(mAddPictureLayout);
            mCertificateNumberEdit = (EditText) layout.findViewById(R.id.icry_enterprise_certification_certificationnumber_edit);
            mNameTv = (TextView) layout.findViewById(R.id.icry_enterprise_certification_name_tv);
            // A null button text hides the button. A text without a listener shows a button that
            // does nothing when tapped, because nothing here dismisses the dialog.
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.icry_add_picture_sure_btn))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    ((TextView) layout
                            .findViewById(R.id.icry_add_picture_sure_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passes the dialog itself and BUTTON_POSITIVE, so the
                                    // caller's listener can dismiss it or read values through the
                                    // builder.
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.icry_add_picture_sure_btn)
                        .setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                ((TextView) layout
                        .findViewById(R.id.icry_add_picture_cancel_btn))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((TextView) layout
                            .findViewById(R.id.icry_add_picture_cancel_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.icry_add_picture_cancel_btn)
                        .setVisibility(View.GONE);
            }

            // Add mode: the image is hidden and the notice text replaces the prompt label.
            if (isAdd) {
                imageView.setVisibility(View.GONE);
                mAddPictureTv.setText(mAddCertificateNotice);
            } else {
                imageView.setVisibility(View.VISIBLE);
                mAddPictureTv.setVisibility(View.GONE);
                // With an empty url the image area is shown but nothing is loaded into it.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        BLDZPiaccsoUtil
                                .getImageLoader(context)
                                .load(url).resize(mWidth, mHeight).centerCrop().into(imageView);
                    } else {
                        File file = new File(url);
                        Glide.with(context).load(file).override(mWidth, mHeight).centerCrop().into(imageView);
                    }
                }
                mCertificateNumberEdit.setText(mCertificateNumber);
            }

            // With "0" and the name "营业执照", the label becomes "营业执照编号:" and the hint becomes
            // "请输入营业执照编号".
            if ("0".equals(IsThreeCard)) {
                mNameTv.setText(mCertificateName + "编号:");
                mCertificateNumberEdit.setHint("请输入" + mCertificateName + "编号");
            } else if ("1".equals(IsThreeCard)) {
                mNameTv.setText("统一社会信用代码");
                mCertificateNumberEdit.setHint("请输入统一社会信用代码");
            }
            mCertificateNameTv.setText(mCertificateName);
            // The picture area is clickable in both add and view mode whenever a listener was
            // given.
            if (mAddPictureListener != null) {
                mAddPictureLayout.setOnClickListener(mAddPictureListener);
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
