/*
 * Lets the user create a circle from a head image, a name, an introduction and a public flag, then
 * submit it. An image taken with the camera (request code 51) or picked in the gallery (request
 * code 50) comes back through onActivityResult. It is turned into a scaled copy whose path is kept
 * in smallFilePath and shown by setheadIv. The checkbox listener keeps isPublic at "1" or "0". The
 * save button reads the text fields, sends a BLDZAddcircleRequest with all four values, and on
 * success clears the form, sets RESULT_OK and closes.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZAddcircleRequest;
import com.velnevik.util.BLDZBitmapUtil;
import com.umeng.socialize.UMShareAPI;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * 
 * 创建圈子
 *
 */
@Route(path = "/hub/circle/create")
public class BldzCreateCiecleActivity extends BaseActivity {
	private TextView mTitleTv;
	private TextView mLeftTv;
	private TextView rightTv;
	private ImageView iv_head;
	private EditText nametv;
	private CheckBox cb_public;
	private EditText instroduceTv;
	
	/**
	 * Empty until an image result arrives, so saving without choosing an image sends an empty
	 * path; each later camera or gallery result overwrites it.
	 */
	String smallFilePath ="";
	String name = "";
	String instroduce = "";
	/**
	 * Starts as "0" to match the unchecked box, and only the checkbox listener changes it.
	 */
	String isPublic = "0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_bldz_createcircle);
		initview();
		initData();
		initListener();
	}
	
	private void initview() {
		mTitleTv = (TextView) this.findViewById(R.id.header_bar_tv_title);
		mLeftTv = (TextView) this.findViewById(R.id.header_bar_tv_back);
		mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightTv = (TextView) this.findViewById(R.id.header_bar_tv_more);
		rightTv.setVisibility(View.VISIBLE);
		mLeftTv.setVisibility(View.VISIBLE);
		rightTv.setTextColor(BLDZStyleUtil.getColor());
		
		
		iv_head = (ImageView) this.findViewById(R.id.head);
		iv_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShowPictureDialog();
			}
		});
		nametv = (EditText) this.findViewById(R.id.name);
		cb_public = (CheckBox) this.findViewById(R.id.No_disturbing_cb);
		
		instroduceTv = (EditText) this.findViewById(R.id.introduce);
		
		// Maps the checked state to the "1"/"0" string sent with the request; the
		// setChecked(false) reset after a successful save also fires this and puts "0" back.
		cb_public.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isPublic = "1";
				}else{
					isPublic = "0";
				}
			}
		});
		
	}

	private void initData() {
		mTitleTv.setText("创建圈子");
		rightTv.setText("保存");
	}

	private void initListener() {
		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The name is trimmed, so a name of only spaces counts as empty and gets the toast
				// in the else branch instead of a request; the introduction is sent untrimmed.
				name = nametv.getText().toString().trim();
				
				instroduce = instroduceTv.getText().toString();// 再次获得编辑框输入的内容

				/**
				 * 请求网络  
				 */
				if (!name.equals("")) {
					if (this != null) {
						DialogUtil.getInstance().showProgressDialog(
								BldzCreateCiecleActivity.this);
					}	 
					// The progress dialog shown above is dismissed here when the server
					// rejects the request, handling the response throws, or the call fails.
					// On success the screen finishes instead.
					NetWork.getInstance().sendRequest(
							new BLDZAddcircleRequest(smallFilePath, instroduce, isPublic, name),
							new NetWorkCallback() {

								@Override
								public void success(final String responseString,
										final Response response,
										Object... objects) {
									// The callback's UI work is posted to the main thread with
									// runOnUiThread, since it touches views, toasts and the
									// dialog.
									if (getApplicationContext() != null) {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												// An empty response string skips all handling below.
												if (!TextUtils
														.isEmpty(responseString)) {
													try {
														if(response!=null && response.request()!=null){
														Request request = response.request();
														// The request's tag decides the branch; only the tag
														// "BLDZAddcircleRequest" is handled, and any other
														// tag falls through the switch with no action.
														String tag = request.tag().toString();
														switch (tag) {
														
														case "BLDZAddcircleRequest":
															// Gson maps the body onto BLDZBaseResponse, whose
															// success flag picks between closing the screen and
															// showing the server's message.
															BLDZBaseResponse re = new Gson().fromJson(responseString, BLDZBaseResponse.class);
															boolean success = re.success;
															String message = re.message;
															if (success) {
																iv_head.setBackground(getResources().getDrawable(R.drawable.bldz_moren_log));
																nametv.setText("");
																instroduceTv.setText("");
																cb_public.setChecked(false);
																// Lets a caller that started this screen for a
																// result tell that a circle was saved.
																setResult(Activity.RESULT_OK);
																finish();
															}else{
																if(!TextUtils.isEmpty(message)){
																	Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
																}
																DialogUtil.getInstance().cancelProgressDialog();
															}
															break;
														}
														}
													} catch (Exception e) {
														e.printStackTrace();
														DialogUtil.getInstance().cancelProgressDialog();
														Toast.makeText(getApplicationContext(), "创建圈子失败", Toast.LENGTH_SHORT).show();
													}
												}
											}
										});
									}
								}

								@Override
								public void fail(int code, String message,
										Object... objects) {
									if (this != null) {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												DialogUtil.getInstance()
														.cancelProgressDialog();
											}
										});
									}
								}

							});

				} else {
					Toast.makeText(
							BldzCreateCiecleActivity.this.getApplicationContext(),
							"圈子名称不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void onShowPictureDialog(){
		final ActionSheet actionSheet = new ActionSheet(this);
		actionSheet.addMenuItem("拍照片", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The file name comes from the current time in milliseconds and is stored in
				// CacheUtil. The camera writes to the EXTRA_OUTPUT file, and case 51 in
				// onActivityResult rebuilds the same path from this stored name.
				String picName = System.currentTimeMillis() + ".jpg";
				CacheUtil.getInstance().savePicName(picName);
				Intent intent = new Intent();
				// 指定开启系统相机的Action
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

				// resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE;
				// a toast is shown instead of starting it.
				if (intent.resolveActivity(getPackageManager()) != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							FileUtil.getCameraOutputUri(BldzCreateCiecleActivity.this, new File(FilePathUtil.getInstance()
									.getImagePath(), picName)));
					// Lets the camera app write into the content URI passed as EXTRA_OUTPUT.
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					startActivityForResult(intent, 51);
				} else {
					DialogUtil.showCustomToast(BldzCreateCiecleActivity.this,
							"系统摄像头被禁用!", Gravity.CENTER);
				}
			}
		});
		actionSheet.addMenuItem("媒体库", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Matisse's capture strategy needs a FileProvider authority. This concatenation
				// gives "com.lanvolor.transactionfileprovider", and it must equal the authority the
				// app declares.
				String authority = new StringBuffer("com.lanvolor.transaction").append("fileprovider").toString();
			// Up to 9 images can be picked and the result comes back with request code 50, but
			// onActivityResult keeps only the first picked path.
			Matisse.from(BldzCreateCiecleActivity.this)
					.choose(MimeType.ofImage())
					.countable(true)
					.captureStrategy(
							new CaptureStrategy(true, authority))
					.maxSelectable(9)
					.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					.thumbnailScale(0.85f)
					.imageEngine(new GlideEngine())
					.forResult(50);
			}
		});
		actionSheet.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Every result goes to UMShareAPI first, whatever the request code or result code.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result changes nothing, so smallFilePath and the shown image keep
		// their earlier values.
		if(Activity.RESULT_OK == resultCode){
			try {
				switch (requestCode){
					// 照相事件返回处理
					case 51:
						// The full path is the image directory string joined directly to the name
						// saved before the camera started; 800 is passed to getSmallBitmapPath,
						// and the path it returns becomes the image to upload.
						String picName = CacheUtil.getInstance().getPicName();
						smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(
								FilePathUtil.getInstance().getImagePath()
										+ picName, 800);
						setheadIv(smallFilePath);
						break;
					case 50:
						if(data != null){
                            List<String> chooseImageList = Matisse.obtainPathResult(data);
                            if(chooseImageList != null && !chooseImageList.isEmpty()){
                                // The loop breaks after its first pass, so with three images
                                // picked only the first one is scaled and used.
                                for(String chooseImagePath : chooseImageList){
                                    smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(
											chooseImagePath,800);
                                    break;
                                }
                                setheadIv(smallFilePath);
                            }
                        }
						break;
					default:
						break;
				}
			} catch (Exception e) {
				// Any exception, including one from scaling, is only printed, and smallFilePath
				// keeps whatever value it had before the failing call.
				e.printStackTrace();
			}
		}
	}


    /**
     * Shows the image only if the file exists, loading it as a 70dp square with center crop; a
     * missing file leaves the view unchanged.
     */
    private void setheadIv(String smallFilePath){
        File file = new File(smallFilePath);
        if(file.exists()){
            Glide.with(BldzCreateCiecleActivity.this).load(file)
                    .override(DisplayUtil.dip2px(BldzCreateCiecleActivity.this,70),DisplayUtil.dip2px(BldzCreateCiecleActivity.this,70))
                    .centerCrop()
                    .into(iv_head);
        }
    }
}
