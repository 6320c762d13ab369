/*
 * Collects a dispute request for the id passed in the "intResponseId" extra: a type chosen from a
 * picker, a description of at most 120 characters, and up to three photos. Photos come back from
 * BLDZPhotoPickerActivity through onActivityResult, and initImgList draws them into three fixed
 * slots. On submit, uploadImag checks the inputs, then uses an AsyncTask to upload each photo to
 * OSS under "break/" plus a random UUID. If every upload succeeds, it sends
 * BLDZDissentApplyRequest with those keys. The NetWorkCallback methods success and fail close the
 * progress dialog, and a successful reply sets the activity result and shows a notice that
 * finishes the page. mSelectImgList and uuidNameList are read by the background task and must stay
 * index-aligned.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZDissentApplyRequest;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZPhotoPickerActivity;
import com.velnevik.runyi.bldzbusinesscircle.view.photopick.bean.ImageInfo;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLDZDissentApplyActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {
	
	private TextView header_bar_tv_title,header_bar_tv_back;
	private RelativeLayout rl_select_dissent_type;
	private TextView tv_dissent_value;
	private EditText et_dissent_describe;
	// 保存选择的图片列表
	private ArrayList<ImageInfo> mSelectImgList = new ArrayList<ImageInfo>();
	
	private RelativeLayout rl_photo_01,rl_photo_02,rl_photo_03;
	private ImageView iv_photo_01,iv_delete_01,iv_photo_02,iv_delete_02,iv_photo_03,iv_delete_03;
	private Button btn_submit_verify;
	
	private static DisplayImageOptions mImageItemOptions = new DisplayImageOptions.Builder()
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageForEmptyUri(R.drawable.bldz_information_publish_add_picture)
	.showImageOnLoading(R.drawable.bldz_information_publish_add_picture)
	.showImageOnFail(R.drawable.bldz_information_publish_add_picture)
	.imageScaleType(ImageScaleType.EXACTLY)
	.considerExifParams(true)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();
	
	private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
	private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
	/**
	 * Built once in initData, then used from the AsyncTask's background thread in uploadImag.
	 */
	private OSS oss;
	/**
	 * Used both for the OSS object key and for the fileUrl sent to the server, so both refer to
	 * the same stored object.
	 */
	private static final String uploadObject_pre = "break/";
	/**
	 * Replaced in initData by the extra; getStringExtra gives null if the caller did not set it.
	 */
	private String intResponseId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_dissent_apply);
		initView();
		initData();
	}
	
	private void initView() {
		header_bar_tv_title = (TextView)findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView)findViewById(R.id.header_bar_tv_back);
		header_bar_tv_back.setVisibility(View.VISIBLE);
		rl_select_dissent_type = (RelativeLayout)findViewById(R.id.rl_select_dissent_type);
		tv_dissent_value = (TextView)findViewById(R.id.tv_dissent_value);
		
		et_dissent_describe = (EditText)findViewById(R.id.et_dissent_describe);
		
		rl_photo_01 = (RelativeLayout)findViewById(R.id.rl_photo_01);
		rl_photo_02 = (RelativeLayout)findViewById(R.id.rl_photo_02);
		rl_photo_03 = (RelativeLayout)findViewById(R.id.rl_photo_03);
		iv_delete_01 = (ImageView)findViewById(R.id.iv_delete_01);
		iv_delete_02 = (ImageView)findViewById(R.id.iv_delete_02);
		iv_delete_03 = (ImageView)findViewById(R.id.iv_delete_03);
		iv_photo_01 = (ImageView)findViewById(R.id.iv_photo_01);
		iv_photo_02 = (ImageView)findViewById(R.id.iv_photo_02);
		iv_photo_03 = (ImageView)findViewById(R.id.iv_photo_03);
		
		btn_submit_verify = (Button)findViewById(R.id.btn_submit_verify);
		// 设置主题色
		if (BLDZStyleUtil.isTrade) {
			btn_submit_verify.setBackgroundResource(R.drawable.bldz_exit_trade_button_bg);
		} else {
			btn_submit_verify.setBackgroundResource(R.drawable.bldz_exit_orange_button_bg);
		}
	}

	private void initData() {
		intResponseId = getIntent().getStringExtra("intResponseId");
		
		// Client setup: 30 s connection and socket timeouts, at most 5 concurrent requests and 2
		// retries on error, using the endpoint from BLDZConfigUtil.
		OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(30 * 1000); // 连接超时
		conf.setSocketTimeout(30 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2);
		OSSLog.enableLog();
		oss = new OSSClient(getApplicationContext(), BLDZConfigUtil.getInst().getPublishPhotoUrl(), credentialProvider, conf);
		
		// uploadImag compares these exact strings to pick the break type code, so any change to a
		// label here must be made there as well.
		final ArrayList<String> list = new ArrayList<>();
		list.add("数量异议");
		list.add("价格异议");
		list.add("其他");
		header_bar_tv_title.setText(getString(R.string.bldz_intention_dissent_title));
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_select_dissent_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSingleSelect(list);
			}
		});
		
		iv_photo_01.setOnClickListener(this);
		iv_photo_02.setOnClickListener(this);
		iv_photo_03.setOnClickListener(this);
		iv_delete_01.setOnClickListener(this);
		iv_delete_02.setOnClickListener(this);
		iv_delete_03.setOnClickListener(this);
		btn_submit_verify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A photo slot opens the viewer at its index when that slot already holds a photo;
		// otherwise it opens the picker. A delete icon removes that index and redraws, so later
		// photos move down a slot: with three photos, deleting slot 1 leaves the old second and
		// third photos in slots 1 and 2.
		switch (v.getId()) {
		case R.id.iv_photo_01:
			if (mSelectImgList.size() >= 1) {
				intent = new Intent(BLDZDissentApplyActivity.this, BLDZCheckApplyPhotoActivity.class);
				intent.putExtra("photoList", mSelectImgList);
				intent.putExtra("index", 0);
				startActivity(intent);
			} else {
				gotoPhotoPicker();
			}
			break;
		case R.id.iv_delete_01:
			mSelectImgList.remove(0);
			initImgList();
			break;
		case R.id.iv_photo_02:
			if (mSelectImgList.size() >= 2) {
				intent = new Intent(BLDZDissentApplyActivity.this, BLDZCheckApplyPhotoActivity.class);
				intent.putParcelableArrayListExtra("photoList", mSelectImgList);
				intent.putExtra("index", 1);
				startActivity(intent);
			} else {
				gotoPhotoPicker();
			}
			break;
		case R.id.iv_delete_02:
			mSelectImgList.remove(1);
			initImgList();
			break;
		case R.id.iv_photo_03:
			// The picker caps the list at 3, so == 3 here works the same as the >= tests on the
			// other slots.
			if (mSelectImgList.size() == 3) {
				intent = new Intent(BLDZDissentApplyActivity.this, BLDZCheckApplyPhotoActivity.class);
				intent.putExtra("photoList", mSelectImgList);
				intent.putExtra("index", 2);
				startActivity(intent);
			} else {
				gotoPhotoPicker();
			}
			break;
		case R.id.iv_delete_03:
			mSelectImgList.remove(2);
			initImgList();
			break;
		case R.id.btn_submit_verify:
			uploadImag();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10001 matches gotoPhotoPicker. Because the picker was started with the
		// current list, the list it returns replaces the selection as a whole.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10001:
				if (data != null) {
					mSelectImgList = data.getParcelableArrayListExtra("selectedImglist");
					initImgList();
				}
				break;
			}
		}
	}
	
	/**
	 * Redraws the slots from the count. While fewer than three photos are held, the next slot is
	 * shown empty with no delete icon as the add target. For example, a count of 2 fills slots 1
	 * and 2 with images and delete icons, and slot 3 is visible but cleared. A count of 0 clears
	 * slot 1 and hides slots 2 and 3.
	 */
	private void initImgList() {
		int count = mSelectImgList.size();
		if (count > 0) {
			if (count == 1) {
				iv_delete_01.setVisibility(View.VISIBLE);
				rl_photo_02.setVisibility(View.VISIBLE);
				iv_photo_02.setImageBitmap(null);
				iv_delete_02.setVisibility(View.GONE);
				rl_photo_03.setVisibility(View.GONE);
				iv_delete_03.setVisibility(View.GONE);

				// Glide loads from the file path, with the add-picture drawable shown while
				// loading and on error.
				Glide.with(this).load(mSelectImgList.get(0).getImageFile().getAbsolutePath())
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(iv_photo_01);
			} else if (count == 2) {
				iv_delete_01.setVisibility(View.VISIBLE);
				rl_photo_02.setVisibility(View.VISIBLE);
				iv_delete_02.setVisibility(View.VISIBLE);
				rl_photo_03.setVisibility(View.VISIBLE);
				iv_delete_03.setVisibility(View.GONE);
				iv_photo_03.setImageBitmap(null);

				Glide.with(this).load(mSelectImgList.get(0).getImageFile().getAbsolutePath())
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(iv_photo_01);
				Glide.with(this).load(mSelectImgList.get(1).getImageFile().getAbsolutePath())
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(iv_photo_02);
			} else {
				iv_delete_01.setVisibility(View.VISIBLE);
				rl_photo_02.setVisibility(View.VISIBLE);
				iv_delete_02.setVisibility(View.VISIBLE);
				rl_photo_03.setVisibility(View.VISIBLE);
				iv_delete_03.setVisibility(View.VISIBLE);

				Glide.with(this).load(mSelectImgList.get(0).getImageFile().getAbsolutePath())
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(iv_photo_01);
				Glide.with(this).load(mSelectImgList.get(1).getImageFile().getAbsolutePath())
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(iv_photo_02);
				Glide.with(this).load(mSelectImgList.get(2).getImageFile().getAbsolutePath())
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(iv_photo_03);
			}
		} else {
			iv_photo_01.setImageBitmap(null);
			iv_delete_01.setVisibility(View.GONE);
			rl_photo_02.setVisibility(View.GONE);
			iv_delete_02.setVisibility(View.GONE);
			rl_photo_03.setVisibility(View.GONE);
			iv_delete_03.setVisibility(View.GONE);
		}
	}
	
	private void onSingleSelect(final ArrayList<String> list) {
		// Does nothing for a null or empty list. The chosen label is written to tv_dissent_value,
		// which uploadImag later reads as the dispute type.
		if(list == null || list.size() == 0){
			return;
		}
		final SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView<>(this);
		single.setPicker(list);//添加数据
		single.setCyclic(false);//不循环
		single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1) {
				tv_dissent_value.setText(list.get(options1));
			}
		});
		single.setCancelable(true);//点击外部可以取消
		single.show();
	}
	
	/**
	 * Passes the current selection and a cap of 3; the result comes back to onActivityResult as
	 * request 10001.
	 */
	private void gotoPhotoPicker() {
		Intent intent = new Intent(BLDZDissentApplyActivity.this, BLDZPhotoPickerActivity.class);
		intent.putParcelableArrayListExtra("selectedImglist", mSelectImgList);
		intent.putExtra("maxNum", 3);
		startActivityForResult(intent, 10001);
	}
	
	/**
	 * 上传照片
	 */
	private void uploadImag() {
		final String dissentName = tv_dissent_value.getText().toString();
		final String content = et_dissent_describe.getText().toString();
		
		// Checks run in this order: type chosen, description not empty, description at most 120
		// characters. The first failure shows a toast and returns before any upload, so a
		// 121-character description is rejected.
		if (TextUtils.isEmpty(dissentName)) {
			ToastUtil.showToast(this, "请选择异议类型");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(this, "请填写异议描述");
			return;
		}
		if (content.length() > 120) {
			ToastUtil.showToast(this, R.string.bldz_intention_dissent_des_toast);
			return;
		}
			 
		// The OSS putObject calls block, so the uploads and the request run off the UI thread. The
		// progress dialog opened here is closed on upload failure below, in success() or in fail().
		new AsyncTask<Void, Void, Boolean>() {
			 protected void onPreExecute() {
				super.onPreExecute();
				DialogUtil.getInstance().showProgressDialog(BLDZDissentApplyActivity.this);
			}
			@Override
			protected Boolean doInBackground(Void... params) {
				// Cleared on each run so a retry does not keep keys from an earlier attempt.
				uuidNameList.clear();
				boolean isOK = true;
				
				// The loop stops at the first failed upload, so isOK ends false if any photo
				// fails. With no photos the loop does not run, isOK stays true, and the request
				// goes out with an empty array.
				for (ImageInfo mImageInfo : mSelectImgList) {
					// 上传图片到OSS
					String uuidName = UUID.randomUUID().toString();
					String uploadObject = uploadObject_pre + uuidName;
					uuidNameList.add(uuidName);
					String uploadFilePath = BLDZBitmapUtil.getPublishImagePath(mImageInfo.getImageFile().getAbsolutePath());

			        // 构造上传请求
			        PutObjectRequest put = new PutObjectRequest(ServerConfig.getInstance().bldzObjectBucket, uploadObject, uploadFilePath);
			        try {
			            PutObjectResult putResult = oss.putObject(put);
			            // Only a result with status code 200 counts as an uploaded photo.
			            if(putResult != null && putResult.getStatusCode() == 200){
			            	isOK = true;
			            }else {
			            	isOK = false;
			            	break;
						}
			            
			        } catch (ClientException e) {
			            // 本地异常如网络异常等
			        	isOK = false;
			            e.printStackTrace();
			            break;
			        } catch (ServiceException e) {
			            // 服务异常
			        	isOK = false;
			            Log.e("RequestId", e.getRequestId());
			            Log.e("ErrorCode", e.getErrorCode());
			            Log.e("HostId", e.getHostId());
			            Log.e("RawMessage", e.getRawMessage());
			            break;
			        }
				}
				
				// isOK is true only when every upload succeeded, so uuidNameList here has one key
				// per selected photo and index i names the same photo in both lists. The suffix
				// comes from getExtensionName.
				if (isOK) {
					JSONArray array = new JSONArray();
			        for (int i = 0; i < uuidNameList.size(); i++) {
						JSONObject object = new JSONObject();
						try {
							object.put("fileUrl", uploadObject_pre + uuidNameList.get(i));
							object.put("fileSuffix", getExtensionName(mSelectImgList.get(i).getImageFile().getName()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						array.put(object);
					}
					// Maps the selected label to its code. A label that matches none of the three
					// leaves breakType empty.
					String breakType = "";
					if ("数量异议".equals(dissentName)) {
						breakType = "B2010";
					} else if ("价格异议".equals(dissentName)) {
						breakType = "B2020";
					} else if ("其他".equals(dissentName)) {
						breakType = "B2030";
					}
	            	// 发送接口
	            	BLDZDissentApplyRequest request = new BLDZDissentApplyRequest(array, content, breakType, intResponseId, dissentName);
					// Sent from the background thread; the progress dialog stays open until
					// success() or fail() runs.
					NetWork.getInstance().sendRequest(request, BLDZDissentApplyActivity.this);
				}
				
				// true means the request was sent, not that the server accepted it.
				return isOK;
			}
			 @Override
			protected void onPostExecute(Boolean isOK) {
				 // Only upload failure is handled here; the outcome of the request arrives through
				 // the callbacks.
				 if (!isOK) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtil.getInstance().cancelProgressDialog();
							ToastUtil.showToast(BLDZDissentApplyActivity.this, "上传照片失败，请重试");
						}
					});
				}
			}
			
			 
		}.execute();
	}
	
	/**
	 * Object key suffixes from the latest submit, filled and read by the background task.
	 */
	private ArrayList<String> uuidNameList = new ArrayList<String>();

	@Override
	public void success(final String responseString, Response response, Object... args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
				try {
					JSONObject object = new JSONObject(responseString);
					// On success, isApplySuccess is returned to the caller, but the page closes
					// only after the user confirms the notice. A reply without "success" throws
					// and is reported as a failed submit.
					boolean success = object.getBoolean("success");
					if (success) {
						Intent intent = new Intent();
						intent.putExtra("isApplySuccess", true);
						setResult(Activity.RESULT_OK, intent);
						
						onBackNotice();
					} else {
						ToastUtil.showToast(BLDZDissentApplyActivity.this, "提交失败，请稍后重试！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(BLDZDissentApplyActivity.this, "提交失败，请稍后重试！");
				}
			}
		});
		
	}
	@Override
	public void fail(int code, final String message, Object... args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}
	
	/**
	 * Confirming the notice dismisses it and finishes the page, which delivers the RESULT_OK set
	 * in success().
	 */
	private void onBackNotice() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("异议申请已提交，耐心等待平台处理");
		builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
		builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();
	}
	
	/**
	 * 获取指定文件名的后缀名
	 * @param filename
	 * @return 
	 */
	public static String getExtensionName(String filename) {
		if (filename != null && filename.length() > 0) {
			int dot = filename.lastIndexOf('.');
			if (dot > -1 && dot < filename.length() - 1) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}
}
