/*
 * Manages three company certificates in one screen: business license, tax registration certificate
 * and organization code certificate. setData loads query results, which fill each certificate's
 * number, stored image path and info row. Tapping an add row opens BLDZAddCertificatePictureDialog
 * with the existing image URL. Picking a photo by camera or gallery returns through
 * onActivityResult to setImageData, which records the local file in urlMap. Confirming the dialog
 * validates the number and, when a local image exists, uploads it through the handler; success()
 * then stores the returned server path via setCertificateNumberData. The shared field urlkey
 * chooses which certificate every step acts on, so it must not change between a tap and the end of
 * its upload.
 */
package com.velnevik.runyi.enterprise.fragment.certification;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZEnterpriseCertificationBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.request.BLDZUploadRequest;
import com.velnevik.response.BLDZUploadResponse;
import com.velnevik.runyi.enterprise.activity.cerfitication.BLDZEnterpriseCertificationActivity;
import com.velnevik.runyi.enterprise.view.BLDZAddCertificatePictureDialog;
import com.velnevik.runyi.enterprise.view.BLDZUploadPictureProgressDialog;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZPiaccsoUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * 工商登记,税务登记,组织机构代码
 */
public class BLDZCommonCentificationFragment extends BaseFragment implements NetWorkCallback {

	/**
	 * Rows the user taps to open the add-picture dialog for each certificate type.
	 */
	private RelativeLayout mAddBusinesslicenseLayout, mAddRegistrationcertificateLayout, mOrganizationcodeLayout;
	/**
	 * Info rows, made visible by setCertificateNumberData once a certificate has a number.
	 */
	private RelativeLayout mBusinesslicenseInfoLayout, mRegistrationcertificateInfoLayout, mOrganizationcodeInfoLayout;
	/**
	 * Save paths are relative store paths from the server; the click handlers append them to the
	 * configured certificate prefix URL to show the existing image.
	 */
	private String mBusinesslicenseNumber, mRegistrationcertificateNumber, mOrganizationcodeNumber, mBusinesslicenseSavePath, mRegistrationcertificateSavePath, mOrganizationcodeSavePath;
	private TextView mBusinesslicenseNumberTv, mRegistrationcertificateNumberTv, mOrganizationcodeNumberTv;
	private TextView mBusinesslicenseEditeTv, mRegistrationcertificateEditeTv, mOrganizationcodeEditeTv;
	/**
	 * Picture view inside the open dialog, captured by the add-picture listener; setImageData
	 * draws the chosen photo into it.
	 */
	private ImageView imageView;
	/**
	 * Measured size of the last tapped picture area, used to size both the dialog image and the
	 * Glide/loader resize; both are 0 until the first tap.
	 */
	private int mWidth, mHeight;
	private BLDZAddCertificatePictureDialog dialog; // 添加证书图片对话框
	public static final String REGISTRATIONCERTIFICATE_URL_KEY = "Registrationcertificate"; // 税务登记证地址
	public static final String BUSINESSLICENSE_URL_KEY = "Businesslicense";// 营业执照地址
	public static final String ORGANIZATIONCODE_URL_KEY = "Organizationcode";// 组织结构代码地址
	/**
	 * Current certificate key, set by each row click and also by setCertificateNumberData, so
	 * after setData it holds the key of the last matched bean.
	 */
	private String urlkey;
	/**
	 * Holds only local file paths that setImageData confirmed exist; cancelling the dialog removes
	 * the entry for the current key.
	 */
	private Map<String, String> urlMap = new HashMap<>(); // 保存图片url
	/**
	 * Also filled from query results in setData, so an entry means the server already has an image
	 * for that key.
	 */
	private Map<String, String> uploadResultUrlMap = new HashMap<>(); // 上传结束后保存上传图片URL
	/**
	 * Refreshed from the host activity before each tap; while true, taps do nothing.
	 */
	private boolean isConfirmFlag;
	/**
	 * Upload runs in two steps: SHOWPROGRESS shows the dialog, then re-posts UPLOAD_PICTURE 200 ms
	 * later with the same certificate number, so the progress dialog appears before the request
	 * starts.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOWPROGRESS_DIALOG_CODE:
				onShowProgress();
				// A new Message is built because the Looper recycles msg once handleMessage
				// returns, so msg cannot be sent again.
				Message message = new Message();
				message.what = UPLOAD_PICTURE_CODE;
				message.obj = msg.obj;
				mHandler.sendMessageDelayed(message, 200);
				break;
			case UPLOAD_PICTURE_CODE:
				// obj is the certificate number from onSendMessage; the positive button only gets
				// there after a non-empty number passes validation, so it is not null here.
				String certificateNumber = msg.obj.toString();
				onUpload(certificateNumber);
				break;
			}
		};
	};
	public static final int SHOWPROGRESS_DIALOG_CODE = 100; // 显示进度类型
	public static final int UPLOAD_PICTURE_CODE = 101; // 上传图片类型
	private BLDZUploadPictureProgressDialog progressDialog; // 显示上传进度对话框
	/**
	 * 100 matches the percentage computed in the upload progress listener.
	 */
	private int mMaxProgress = 100;
	/**
	 * Keyed by the three URL key constants, one bean per certificate type.
	 */
	private Map<String, BLDZEnterpriseCertificationBean> queryMap = new HashMap<>(); // 保存查询结果
	/**
	 * Keeps the number across the asynchronous upload so success() can store it with the returned
	 * path.
	 */
	private String mTempNumber;
	/**
	 * Set by setData; when empty, the click handlers fall back to the member id cached under
	 * "userInfo".
	 */
	private String memberId; // 当前登录用户的memberId
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params come from the layout file alone.
		View view = inflater.inflate(R.layout.bldz_centerprise_centification_common, null);
		initView(view);
		initListener();
		return view;
	}

	private void initView(View view) {
		mAddBusinesslicenseLayout = view.findViewById(R.id.icry_add_businesslicense_layout);
		mAddRegistrationcertificateLayout = view.findViewById(R.id.icry_add_registrationcertificate_layout);
		mOrganizationcodeLayout = view.findViewById(R.id.icry_add_organizationcode_layout);
		mBusinesslicenseInfoLayout = view.findViewById(R.id.bldz_businesslicense_info_layout);
		mRegistrationcertificateInfoLayout = view.findViewById(R.id.bldz_registrationcertificate_info_layout);
		mOrganizationcodeInfoLayout = view.findViewById(R.id.bldz_organizationcode_info_layout);
		mBusinesslicenseNumberTv = view.findViewById(R.id.icry_certificate_businesslicense_number_tv);
		mRegistrationcertificateNumberTv = view.findViewById(R.id.icry_certificate_registrationcertificate_number_tv);
		mOrganizationcodeNumberTv = view.findViewById(R.id.icry_certificate_organizationcode_number_tv);
		mBusinesslicenseEditeTv = view.findViewById(R.id.bldz_businesslicense_modify_tv);
		mRegistrationcertificateEditeTv = view.findViewById(R.id.bldz_registrationcertificate_modify_tv);
		mOrganizationcodeEditeTv = view.findViewById(R.id.bldz_organizationcode_modify_tv);
	}

	private void initListener() {
		// Chooses what the dialog shows. A local pick in urlMap wins; otherwise a server save path
		// becomes prefix + path + "&memberId=" + id. With neither, url stays "" and isAdd stays
		// true. Example: no local pick, save path "a/b.jpg", empty memberId gives prefix +
		// "a/b.jpg&memberId=" + the cached id, with isAdd false.
		mAddBusinesslicenseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGetIsConfirmFlag();
				if (!isConfirmFlag) { // 如果是已确认状态，此处不添加
					boolean isAdd = true;
					urlkey = BUSINESSLICENSE_URL_KEY; // 保存添加图片类型
					String url = "";
					if (urlMap.size() > 0) {
						if (urlMap.containsKey(urlkey)) { // 如果该类型图片包含在列表中
							isAdd = false;
							url = urlMap.get(urlkey);
						} else {
							if (!TextUtils.isEmpty(mBusinesslicenseSavePath)) {
								isAdd = false;
								if (TextUtils.isEmpty(memberId)) {
									url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mBusinesslicenseSavePath + "&memberId=" + BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
								} else {
									url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mBusinesslicenseSavePath + "&memberId=" + memberId;
								}
							}
						}
					} else {
						if (!TextUtils.isEmpty(mBusinesslicenseSavePath)) {
							isAdd = false;
							if (TextUtils.isEmpty(memberId)) {
								url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mBusinesslicenseSavePath + "&memberId=" + BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
							} else {
								url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mBusinesslicenseSavePath + "&memberId=" + memberId;
							}
						}
					}
					// The current number is passed so the dialog opens pre-filled.
					onAddPicture(getResources().getString(R.string.bldz_businesslicense), isAdd, url,
							mBusinesslicenseNumber);
				}
			}
		});
		// Same selection as the business license row, using the tax registration certificate's
		// key, save path and number.
		mAddRegistrationcertificateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGetIsConfirmFlag();
				if (!isConfirmFlag) {
					boolean isAdd = true;
					urlkey = REGISTRATIONCERTIFICATE_URL_KEY;
					String url = "";
					if (urlMap.size() > 0) {
						if (urlMap.containsKey(urlkey)) {
							isAdd = false;
							url = urlMap.get(urlkey);
						} else {
							if (!TextUtils.isEmpty(mRegistrationcertificateSavePath)) {
								isAdd = false;
								if (TextUtils.isEmpty(memberId)) {
									url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mRegistrationcertificateSavePath + "&memberId=" + BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
								} else {
									url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mRegistrationcertificateSavePath + "&memberId=" + memberId;
								}
							}
						}
					} else {
						if (!TextUtils.isEmpty(mRegistrationcertificateSavePath)) {
							isAdd = false;
							if (TextUtils.isEmpty(memberId)) {
								url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mRegistrationcertificateSavePath + "&memberId=" + BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
							} else {
								url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mRegistrationcertificateSavePath + "&memberId=" + memberId;
							}
						}
					}
					onAddPicture(getResources().getString(R.string.bldz_registrationcertificate), isAdd, url,
							mRegistrationcertificateNumber);
				}
			}
		});
		// Same selection again for the organization code certificate.
		mOrganizationcodeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGetIsConfirmFlag();
				if (!isConfirmFlag) {
					boolean isAdd = true;
					urlkey = ORGANIZATIONCODE_URL_KEY;
					String url = "";
					if (urlMap.size() > 0) {
						if (urlMap.containsKey(urlkey)) {
							isAdd = false;
							url = urlMap.get(urlkey);
						} else {
							if (!TextUtils.isEmpty(mOrganizationcodeSavePath)) {
								isAdd = false;
								if (TextUtils.isEmpty(memberId)) {
									url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mOrganizationcodeSavePath + "&memberId=" + BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
								} else {
									url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mOrganizationcodeSavePath + "&memberId=" + memberId;
								}
							}
						}
					} else {
						if (!TextUtils.isEmpty(mOrganizationcodeSavePath)) {
							isAdd = false;
							if (TextUtils.isEmpty(memberId)) {
								url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mOrganizationcodeSavePath + "&memberId=" + BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
							} else {
								url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mOrganizationcodeSavePath + "&memberId=" + memberId;
							}
						}
					}
					onAddPicture(getResources().getString(R.string.bldz_organizationcode), isAdd, url,
							mOrganizationcodeNumber);
				}
			}
		});
	}

	/**
	 * 获取是否确认照片标志判定
	 */
	private void onGetIsConfirmFlag() {
		// If the fragment is detached, isConfirmFlag keeps its previous value; the cast requires
		// the host to be BLDZEnterpriseCertificationActivity.
		if (getActivity() != null) {
			isConfirmFlag = ((BLDZEnterpriseCertificationActivity) getActivity()).getIsConfirmFlag();
		}
	}

	/**
	 * 添加证书图片
	 * 
	 * @param certificateName 　证书名称
	 * @param isAdd 是否为新增 true代表新增 false代表替换
	 * @param url 原始图片地址
	 * @param certificateNumber 证书编号
	 */
	private void onAddPicture(final String certificateName, boolean isAdd, String url, String certificateNumber) {
		// Builds and shows the add-picture dialog for urlkey; its buttons decide between upload,
		// plain close, or asking for a picture.
		final BLDZAddCertificatePictureDialog.Builder builder = new BLDZAddCertificatePictureDialog.Builder(
				getActivity());
		builder.setNegativeButton(getResources().getString(R.string.bldz_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dropping the unsent local pick means the next open falls back to the server save
				// path, if any.
				if (urlMap.containsKey(urlkey)) {
					urlMap.remove(urlkey); // 移除url队列中的图片类型
				}
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The branch is chosen by comparing the displayed name with fixed Chinese
						// names; a name matching none is neither validated nor stored.
						String certificateNumber = builder.getCertificateNumber();
						if (certificateName.equals("营业执照")) {
							if (TextUtils.isEmpty(certificateNumber) || !BLDZRegularCheckUtil.isSerialNumber(certificateNumber)) {
								Toast.makeText(getActivity(), "请输入正确位营业执照编号", Toast.LENGTH_SHORT).show();
								return;
							}
							mBusinesslicenseNumber = certificateNumber;
							mBusinesslicenseNumberTv.setText(getResources()
									.getString(R.string.bldz_certificate_number) + "  " + certificateNumber);
						} else if (certificateName.equals("税务登记证")) {
							if (TextUtils.isEmpty(certificateNumber) || !BLDZRegularCheckUtil.isSerialNumber(certificateNumber)) {
								Toast.makeText(getActivity(), "请输入正确税务登记证编号", Toast.LENGTH_SHORT).show();
								return;
							}
							mRegistrationcertificateNumber = certificateNumber;
							mRegistrationcertificateNumberTv.setText(getResources()
									.getString(R.string.bldz_certificate_number) + "  " + certificateNumber);
						} else if (certificateName.equals("组织机构代码证")) {
							if (TextUtils.isEmpty(certificateNumber) || !BLDZRegularCheckUtil.isSerialNumber(certificateNumber)) {
								Toast.makeText(getActivity(), "请输入正确组织机构编号", Toast.LENGTH_SHORT).show();
								return;
							}
							mOrganizationcodeNumber = certificateNumber;
							mOrganizationcodeNumberTv.setText(getResources()
									.getString(R.string.bldz_certificate_number) + "  " + certificateNumber);
						}
						// Three outcomes: with no server path and no local pick, a toast appears
						// and the dialog stays open. With a local pick, it uploads. With only a
						// server path, it closes, keeping the number just set.
						if (TextUtils.isEmpty(uploadResultUrlMap.get(urlkey)) && TextUtils.isEmpty(urlMap.get(urlkey))) { // 如果local或第三方服务器都无该图片 提示添加图片
							Toast.makeText(getActivity(), "请添加证书图片", Toast.LENGTH_SHORT).show();
						} else {
							// A local pick takes priority over an existing server image, so
							// picking a new photo replaces it through upload; the dialog stays
							// open until success() closes it.
							if (!TextUtils.isEmpty(urlMap.get(urlkey))) {
								onSendMessage(certificateNumber);
							} else {
								dialog.dismiss();
							}
						}
					}

				});
		builder.setUrl(url);
		builder.isAddPicture(isAdd);
		builder.setCertificationName(certificateName);
		builder.setIsThreeCard("0");
		// These come from the previous tap of the picture area, not the current one.
		builder.setImageVieWidth(mWidth);
		builder.setImageViewHeight(mHeight);
		builder.setCertificateNumber(certificateNumber);
		builder.setAddCertificationNotice("添加" + certificateName + "照片");
		builder.setAddPictureListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// imageView is updated only when the tapped view is a RelativeLayout; otherwise
				// the earlier reference is kept.
				if (view instanceof RelativeLayout) {
					imageView = view.findViewById(R.id.icry_picture_iv);
				}
				// Measured before the picker opens so setImageData can resize the result to fit
				// this area.
				mWidth = view.getMeasuredWidth();
				mHeight = view.getMeasuredHeight();
				onShowAddPictureDialog();
			}
		});
		// Kept in a field so success() can dismiss it after a good upload.
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * 发送消息
	 */
	private void onSendMessage(String certificateNumber) {
		// Starts the handler's two-step show-progress-then-upload sequence for the current urlkey.
		Message message = new Message();
		message.what = SHOWPROGRESS_DIALOG_CODE;
		message.obj = certificateNumber;
		mHandler.sendMessage(message);
	}

	/**
	 * 显示上传进度
	 */
	private void onShowProgress() {
		// Progress starts at 0 of mMaxProgress and cannot be dismissed by touching outside;
		// failures while showing are only printed.
		try {
			if (getActivity() != null) {
				progressDialog = new BLDZUploadPictureProgressDialog(getActivity());
				progressDialog.setmMaxProgress(mMaxProgress);
				progressDialog.setmCurrentProgress(0);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片
	 */
	private void onUpload(String certificateNumber) {
		// Sends a one-element list with the local path for urlkey; an unknown key leaves the list
		// empty.
		ArrayList<String> url = new ArrayList<>();
		// Saved before the request so success() can pair this number with the returned path.
		mTempNumber = certificateNumber;
		switch (urlkey) {
		case REGISTRATIONCERTIFICATE_URL_KEY:
			url.add(urlMap.get(REGISTRATIONCERTIFICATE_URL_KEY));
			break;
		case BUSINESSLICENSE_URL_KEY:
			url.add(urlMap.get(BUSINESSLICENSE_URL_KEY));
			break;
		case ORGANIZATIONCODE_URL_KEY:
			url.add(urlMap.get(ORGANIZATIONCODE_URL_KEY));
			break;
		default:
			break;
		}
		// This fragment is the callback, so the response arrives in success() or fail().
		NetWork.getInstance().sendRequest(new BLDZUploadRequest(url, new UIProgressListener() {
			@Override
			public void onUIProgress(long bytesWritten, long contentLength, boolean done) {
				// The final callback forces full progress. Otherwise progress is a percentage:
				// 30,000 of 120,000 bytes gives 25. When both are 0 the equal branch runs, so no
				// division by zero occurs.
				if (bytesWritten == contentLength) {
					//     上传结束时，设置完成进度，便于达到最终效果
					progressDialog.setmCurrentProgress(mMaxProgress);
					progressDialog.notifyProgress();
				} else {
					progressDialog.setmCurrentProgress((int) (bytesWritten * 100 / contentLength));
					progressDialog.notifyProgress();
				}
			}
		}), this);
	}

	/**
	 * 显示添加图片对话框
	 */
	private void onShowAddPictureDialog() {
		ActionSheet actionSheet = new ActionSheet(getActivity());
		actionSheet.addMenuItem("拍照片", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The name is saved in CacheUtil because the camera result carries no path;
				// onActivityResult rebuilds it from this name.
				String picName = String.valueOf(System.currentTimeMillis()) + ".jpg";
				CacheUtil.getInstance().savePicName(picName);
				Intent intent = new Intent();
				intent.setAction("android.media.action.IMAGE_CAPTURE");
				// Launches with request code 51 only if some app handles the capture intent;
				// otherwise a toast says the camera is unavailable.
				if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getCameraOutputUri(getActivity(), new File(FilePathUtil.getInstance().getImagePath(), picName)));
					// The camera app needs write access to the output URI to save the photo there.
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					startActivityForResult(intent, 51);
				} else {
					DialogUtil.showCustomToast(getActivity(), "系统摄像头被禁用!", Gravity.CENTER);
				}
			}
		});
		actionSheet.addMenuItem("媒体库", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Matisse uses this authority to reach a FileProvider, so it must match the
				// provider the app declares.
				String authority = new StringBuffer("com.lanvolor.transaction").append("fileprovider").toString();
				// Gallery pick of a single image, portrait only, returning under request code 50.
				Matisse.from(BLDZCommonCentificationFragment.this)
						.choose(MimeType.ofImage())
						.countable(true)
						.captureStrategy(new CaptureStrategy(true, authority))
						.maxSelectable(1)
						.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						.thumbnailScale(0.85f)
						.imageEngine(new GlideEngine())
						.forResult(50);
			}
		});
		actionSheet.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 50 is the Matisse gallery result, 51 the camera result; other codes and non-OK results
		// are ignored.
		switch (requestCode) {
			case 50:
				if (resultCode == Activity.RESULT_OK) {
					List<String> chooseImageList = Matisse.obtainPathResult(data);
					if (null != chooseImageList && !chooseImageList.isEmpty()) {
						Iterator<String> iterator = chooseImageList.iterator();
						// Only the first path is used, matching maxSelectable(1).
						if (iterator.hasNext()) {
							String imagePath = iterator.next();
							// A reduced copy's path from BLDZBitmapUtil, not the original file, is
							// what gets shown and later uploaded.
							String smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(imagePath, 800);
							setImageData(smallFilePath);
						}
					}
				}
				break;
			case 51:
				if (resultCode == Activity.RESULT_OK) {
					// Rebuilds the camera output path from the name saved when the camera was
					// launched.
					String picName = CacheUtil.getInstance().getPicName();
					String url = FilePathUtil.getInstance().getImagePath() + picName;
					String smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(url, 800);
					setImageData(smallFilePath);
				}
				break;
			default:break;
		}
	}

	/**
	 * 设置添加图片
	 * 
	 * @param url 图片地址
	 */
	private void setImageData(String url) {
		// Does nothing before a picture area has been tapped. Local files are shown and recorded
		// in urlMap only if they exist; http(s) URLs are only displayed through BLDZPiaccsoUtil's
		// loader and never recorded, so they are not uploaded.
		if (imageView != null) {
			try {
				if (!url.startsWith("http") && !url.startsWith("https")) {
					File file = new File(url);
					if (file.exists()) {
						imageView.setVisibility(View.VISIBLE);
						Glide.with(getActivity()).load(file).override(mWidth, mHeight).centerCrop().into(imageView);
						// This entry is what the positive button checks to decide on an upload.
						urlMap.put(urlkey, url);
					}
				} else {
					imageView.setVisibility(View.VISIBLE);
					BLDZPiaccsoUtil.getImageLoader(getActivity()).load(url).resize(mWidth, mHeight).centerCrop()
							.into(imageView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置查询数据
	 * 
	 * @param data 查询结果数据
	 * @param confirmFlag 是否为确认状态
	 */
	public void setData(List<BLDZEnterpriseCertificationBean> data, boolean confirmFlag, String merberId) {
		// Must run after onCreateView because it touches views, and data must not be null because
		// it is iterated directly. When confirmed, the edit labels are hidden and taps are
		// ignored.
		this.memberId=merberId;
		this.isConfirmFlag = confirmFlag;
		if (isConfirmFlag) {
			mBusinesslicenseEditeTv.setVisibility(View.INVISIBLE);
			mRegistrationcertificateEditeTv.setVisibility(View.INVISIBLE);
			mOrganizationcodeEditeTv.setVisibility(View.INVISIBLE);
		} else {
			mBusinesslicenseEditeTv.setVisibility(View.VISIBLE);
			mRegistrationcertificateEditeTv.setVisibility(View.VISIBLE);
			mOrganizationcodeEditeTv.setVisibility(View.VISIBLE);
		}
		// Only authType "20" beans are applied; "21" and other values are skipped. certType 51, 52
		// and 53 map to the three URL keys.
		for (BLDZEnterpriseCertificationBean bean : data) {
			switch (bean.authType) {
			case "20":
				String certNum = bean.certNum;
				switch (bean.certType) {
				case "51": // 营业执照
					// Only the first file's store path is used; with no files the previous save
					// path, possibly null, is kept and passed on.
					if (bean.files != null && bean.files.size() > 0) {
						mBusinesslicenseSavePath = bean.files.get(0).storePath;
					}
					queryMap.put(BUSINESSLICENSE_URL_KEY, bean);
					setCertificateNumberData(BUSINESSLICENSE_URL_KEY, certNum, mBusinesslicenseSavePath);
					break;
				case "52":
					if (bean.files != null && bean.files.size() > 0) {
						mRegistrationcertificateSavePath = bean.files.get(0).storePath;
					}
					queryMap.put(REGISTRATIONCERTIFICATE_URL_KEY, bean);
					setCertificateNumberData(REGISTRATIONCERTIFICATE_URL_KEY, certNum,
							mRegistrationcertificateSavePath);
					break;
				case "53":
					if (bean.files != null && bean.files.size() > 0) {
						mOrganizationcodeSavePath = bean.files.get(0).storePath;
					}
					queryMap.put(ORGANIZATIONCODE_URL_KEY, bean);
					setCertificateNumberData(ORGANIZATIONCODE_URL_KEY, certNum, mOrganizationcodeSavePath);
					break;
				}
				break;
			case "21":
				break;
			}
		}
	}

	/**
	 * 设置编号
	 * 
	 * @param key 图片上传时所用的标志
	 * @param certificateNumber 证书编号
	 * @param storePath 服务器返回的图片URL（相对路径）
	 */
	private void setCertificateNumberData(String key, String certificateNumber, String storePath) {
		// Shared by setData and upload success: it sets urlkey, the number, the info row, the save
		// path and uploadResultUrlMap together. Example: an upload returning "x/y.jpg" for the
		// business license sets both its save path and uploadResultUrlMap["Businesslicense"] to
		// "x/y.jpg".
		urlkey = key;
		switch (key) {
		case BUSINESSLICENSE_URL_KEY: // 营业执照
			mBusinesslicenseNumber = certificateNumber;
			mBusinesslicenseInfoLayout.setVisibility(View.VISIBLE);
			mBusinesslicenseNumberTv.setText(
					getResources().getString(R.string.bldz_certificate_number) + "  " + certificateNumber);
			mBusinesslicenseSavePath = storePath;
			uploadResultUrlMap.put(urlkey, storePath);
			break;
		case REGISTRATIONCERTIFICATE_URL_KEY: // 税务登记证
			mRegistrationcertificateNumber = certificateNumber;
			mRegistrationcertificateInfoLayout.setVisibility(View.VISIBLE);
			mRegistrationcertificateNumberTv.setText(
					getResources().getString(R.string.bldz_certificate_number) + "  " + certificateNumber);
			mRegistrationcertificateSavePath = storePath;
			uploadResultUrlMap.put(urlkey, storePath);
			break;
		case ORGANIZATIONCODE_URL_KEY: // 组织机构代码
			mOrganizationcodeNumber = certificateNumber;
			mOrganizationcodeInfoLayout.setVisibility(View.VISIBLE);
			mOrganizationcodeNumberTv.setText(
					getResources().getString(R.string.bldz_certificate_number) + "  " + certificateNumber);
			mOrganizationcodeSavePath = storePath;
			uploadResultUrlMap.put(urlkey, storePath);
			break;
		}
	}

	/**
	 * 获取保存的本地图片url
	 */
	public Map<String, String> getUrlMap() {
		// Returns the field itself, so the caller sees later picks and cancels and can change the
		// map.
		return urlMap;
	}

	/**
	 * 获取上传结束后保存的url
	 */

	public Map<String, String> getUploadResultUrlMap() {

		// Returns the field itself; the host reads server paths from it, keyed by the URL key
		// constants.
		return uploadResultUrlMap;
	}

	/**
	 * 获取营业执照编号
	 * 
	 * @return 编号
	 */
	public String getBusinesslicenseNumber() {
		return mBusinesslicenseNumber;
	}

	/**
	 * 获取税务登记证编号
	 * 
	 * @return 编号
	 */
	public String getRegistrationcertificateNumber() {
		return mRegistrationcertificateNumber;
	}

	/**
	 * 获取组织机构编号
	 * 
	 * @return 编号
	 */
	public String getOrganizationcodeNumber() {
		return mOrganizationcodeNumber;
	}

	/**
	 * 获取查询后的实体
	 * 
	 * @return 实体
	 */
	public Map<String, BLDZEnterpriseCertificationBean> getQueryMap() {
		// Keyed by the URL key constants; filled only by setData.
		return queryMap;
	}

	@Override
	public void success(final String responseString, final Response response, Object... args) {
		// Network callbacks are moved onto the UI thread, and the callback is skipped entirely if
		// the fragment is detached.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(responseString)) {
						try {
							// Every non-empty response first goes to ToastUtil before its tag is
							// checked.
							ToastUtil.onHandResponseInfo(getActivity(), responseString);
							if (response == null || response.request() == null) {
								return;
							}
							Request request = response.request();
							// The request tag selects the handler; only "BLDZUploadRequest" is
							// handled, and parsing errors are caught and printed.
							String tagName = request.tag().toString();
							switch (tagName) {
							case "BLDZUploadRequest":
								BLDZUploadResponse uploadResponse = new Gson().fromJson(responseString,
										BLDZUploadResponse.class);
								boolean success = uploadResponse.success;
								String message = uploadResponse.message;
								// Progress closes whether or not the upload succeeded; on failure
								// the add dialog stays open so the user can retry.
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								if (success) {
									if (dialog.isShowing()) { // 成功后关闭对话框
										dialog.dismiss();
									}
									// Uses the urlkey and mTempNumber set when the upload started.
									setCertificateNumberData(urlkey, mTempNumber, uploadResponse.data);
								}
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// An empty body is treated as a failed upload.
						Toast.makeText(getActivity(), "上传图片失败！", Toast.LENGTH_SHORT).show();
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			});
		}
	}

	@Override
	public void fail(int code, String message, Object... args) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Only the progress dialog closes; the add dialog stays open and the local
					// pick stays in urlMap.
					progressDialog.dismiss();
				}
			});
		}
	}
}
