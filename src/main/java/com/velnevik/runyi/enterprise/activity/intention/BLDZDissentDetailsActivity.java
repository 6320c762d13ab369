/*
 * Shows one dissent record, fetched by the ID passed in the launching intent, with its submitted
 * and handling photos. initData sends the request with this activity as the network callback.
 * success parses the JSON on the UI thread, keeps the first returned item and posts message 1 to a
 * Handler, whose handleMessage calls refreshView. refreshView fills the text fields, splits the
 * record's files into submitted and handling lists, and shows up to three thumbnails for each.
 * Tapping a thumbnail opens the photo viewer with the whole list and that thumbnail's position,
 * but only when the list holds an image at that position.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZDissentInfoBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZDissentInfoRequest;
import com.velnevik.response.BLDZDissentInfoResponse;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * 描述：意向管理异议上报详情页面
 */
public class BLDZDissentDetailsActivity extends BaseActivity implements NetWorkCallback {

	//title
	private TextView header_bar_tv_title;//显示标题头部
	private TextView header_bar_tv_back;//返回按钮

	//异议信息
	private TextView tv_dissent_type;//异议类型
	private TextView tv_apply_people;//申请人
	private TextView tv_apply_date;//申请日期
	private TextView tv_dissent_state;//状态
	private TextView tv_dissent_info;
	private LinearLayout ll_photo_group_01;//图片区容器
	private ImageView iv_dissent_photo_01;
	private ImageView iv_dissent_photo_02;
	private ImageView iv_dissent_photo_03;

	//处理详情
	private TextView tv_accept_result;//等待处理显示
	private LinearLayout ll_accept_result;//处理结果区信息
	private TextView tv_dissent_breach_people;
	private TextView tv_dissent_accept_people;
	private TextView tv_dissent_accept_date;
	private TextView tv_dissent_process_way;
	private TextView tv_dissent_result_info;
	private LinearLayout ll_photo_group_02;//图片区容器
	private ImageView iv_accept_photo_01;
	private ImageView iv_accept_photo_02;
	private ImageView iv_accept_photo_03;

	//返回操作按钮
	private Button btn_back;

	/**
	 * Null until a successful response stores the first data item. refreshView reads it without a
	 * null check, so refreshView may only run after success has set it.
	 */
	private BLDZDissentInfoBean mBldzDissentInfoBean;//异议上报信息(详情)

	/**
	 * Read from the "intResponseId" intent extra. getStringExtra returns null when the extra is
	 * absent, and that null then replaces this empty default and goes into the request.
	 */
	private String intResponseId = "";//意向接收ID
	/**
	 * The click listeners read these two fields at click time, not when they are attached. They
	 * therefore see the lists built by the latest refreshView. Before the response arrives both
	 * lists are empty, so taps on thumbnails do nothing.
	 */
	private ArrayList<BLDZDissentInfoBean.ImgInfo> mDissentImgInfos = new ArrayList<>();//异议图片信息
	private ArrayList<BLDZDissentInfoBean.ImgInfo> mHandleImgInfos = new ArrayList<>();//异议处理图片信息

	/**
	 * Layout, then views, then data: initData attaches listeners to views that initView looks up,
	 * so the order of these calls matters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_dissent_details);
		initView();
		initData();
	}

	/**
	 * Only looks up and caches views. Any data shown here comes later from refreshView once the
	 * response is handled.
	 */
	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
		// Makes the header back label visible; initData gives it the same finish action as the
		// bottom button.
		header_bar_tv_back.setVisibility(View.VISIBLE);

		tv_dissent_type = (TextView) findViewById(R.id.tv_dissent_type);
		tv_apply_people = (TextView) findViewById(R.id.tv_apply_people);
		tv_apply_date = (TextView) findViewById(R.id.tv_apply_date);
		tv_dissent_state = (TextView) findViewById(R.id.tv_dissent_state);
		tv_dissent_info = (TextView) findViewById(R.id.tv_dissent_info);
		ll_photo_group_01 = (LinearLayout) findViewById(R.id.ll_photo_group_01);
		iv_dissent_photo_01 = (ImageView) findViewById(R.id.iv_dissent_photo_01);
		iv_dissent_photo_02 = (ImageView) findViewById(R.id.iv_dissent_photo_02);
		iv_dissent_photo_03 = (ImageView) findViewById(R.id.iv_dissent_photo_03);

		tv_accept_result = (TextView) findViewById(R.id.tv_accept_result);
		ll_accept_result = (LinearLayout) findViewById(R.id.ll_accept_result);
		tv_dissent_breach_people = (TextView) findViewById(R.id.tv_dissent_breach_people);
		tv_dissent_accept_people = (TextView) findViewById(R.id.tv_dissent_accept_people);
		tv_dissent_accept_date = (TextView) findViewById(R.id.tv_dissent_accept_date);
		tv_dissent_process_way = (TextView) findViewById(R.id.tv_dissent_process_way);
		tv_dissent_result_info = (TextView) findViewById(R.id.tv_dissent_result_info);
		ll_photo_group_02 = (LinearLayout) findViewById(R.id.ll_photo_group_02);
		iv_accept_photo_01 = (ImageView) findViewById(R.id.iv_accept_photo_01);
		iv_accept_photo_02 = (ImageView) findViewById(R.id.iv_accept_photo_02);
		iv_accept_photo_03 = (ImageView) findViewById(R.id.iv_accept_photo_03);

		btn_back = (Button) findViewById(R.id.btn_back);
	}

	private void initData() {
		header_bar_tv_title.setText(getString(R.string.bldz_intention_dissent_detail_title));
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The request goes out before the photo listeners are attached. This is harmless because
		// each listener checks its list size only when tapped.
		intResponseId = getIntent().getStringExtra("intResponseId");
		//获取异议信息
		NetWork.getInstance().sendRequest(new BLDZDissentInfoRequest(intResponseId), this);
		//异议图片集点击事件(用户提交)
		iv_dissent_photo_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position guard: the Nth thumbnail opens only if the list holds at least N
				// images. For example, with two submitted images the first two thumbnails open at
				// index 0 and 1.
				if (mDissentImgInfos.size() >= 1) {
					Intent intent = new Intent(BLDZDissentDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
					intent.putExtra("photoList", mDissentImgInfos);
					intent.putExtra("index", 0);
					startActivity(intent);
				}
			}
		});
		iv_dissent_photo_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDissentImgInfos.size() >= 2) {
					Intent intent = new Intent(BLDZDissentDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
					intent.putExtra("photoList", mDissentImgInfos);
					intent.putExtra("index", 1);
					startActivity(intent);
				}
			}
		});
		iv_dissent_photo_03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third thumbnail opens only when the list holds exactly three images. Index 2
				// is then valid.
				if (mDissentImgInfos.size() == 3) {
					Intent intent = new Intent(BLDZDissentDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
					intent.putExtra("photoList", mDissentImgInfos);
					intent.putExtra("index", 2);
					startActivity(intent);
				}
			}
		});

		//异议图片集点击事件(系统处理)
		iv_accept_photo_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guards as the submitted photos, but against the handling images, so each
				// row browses only its own list.
				if (mHandleImgInfos.size() >= 1) {
					Intent intent = new Intent(BLDZDissentDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
					intent.putExtra("photoList", mHandleImgInfos);
					intent.putExtra("index", 0);
					startActivity(intent);
				}
			}
		});
		iv_accept_photo_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHandleImgInfos.size() >= 2) {
					Intent intent = new Intent(BLDZDissentDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
					intent.putExtra("photoList", mHandleImgInfos);
					intent.putExtra("index", 1);
					startActivity(intent);
				}
			}
		});
		iv_accept_photo_03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHandleImgInfos.size() == 3) {
					Intent intent = new Intent(BLDZDissentDetailsActivity.this, BLDZCheckDetailPhotoActivity.class);
					intent.putExtra("photoList", mHandleImgInfos);
					intent.putExtra("index", 2);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Copies the stored record into the views, then rebuilds both image lists and redraws both
	 * photo rows.
	 */
	private void refreshView() {
		tv_dissent_type.setText(mBldzDissentInfoBean.breakIn.typeName);
		tv_apply_people.setText(mBldzDissentInfoBean.breakIn.buyerEmpName);
		tv_apply_date.setText(DateUtil.convertLongToDateTimeSecond(mBldzDissentInfoBean.breakIn.createDate));
		// Statuses "00", "10" and "20" show the in-progress text and hide the result block. "60"
		// shows the approved text and the result block. Any other status changes neither the label
		// nor the visibility of either block.
		if ("10".equals(mBldzDissentInfoBean.breakIn.status)
				|| "00".equals(mBldzDissentInfoBean.breakIn.status)
				|| "20".equals(mBldzDissentInfoBean.breakIn.status)) {
			tv_dissent_state.setText("异议处理中");
			tv_accept_result.setVisibility(View.VISIBLE);
			ll_accept_result.setVisibility(View.GONE);
		} else if ("60".equals(mBldzDissentInfoBean.breakIn.status)) {
			tv_dissent_state.setText("审核通过");
			tv_accept_result.setVisibility(View.GONE);
			ll_accept_result.setVisibility(View.VISIBLE);
		}
		// The handling fields below are filled whatever the status, even when their block is
		// hidden.
		tv_dissent_info.setText(mBldzDissentInfoBean.breakIn.breakMemo);
		tv_dissent_breach_people.setText(mBldzDissentInfoBean.breakIn.targetName);
		tv_dissent_accept_people.setText(mBldzDissentInfoBean.breakIn.handleUserName);
		tv_dissent_accept_date.setText(DateUtil.convertLongToDateTimeSecond(mBldzDissentInfoBean.breakIn.handleDate));
		tv_dissent_process_way.setText(mBldzDissentInfoBean.breakIn.exceAmMemo);
		tv_dissent_result_info.setText(mBldzDissentInfoBean.breakIn.exceMemo);

		// New lists replace the old ones instead of being cleared. The click listeners read the
		// fields, so they switch to the new lists.
		mDissentImgInfos = new ArrayList<>();
		mHandleImgInfos = new ArrayList<>();
		// Files are split by fileType: "10" goes to the submitted list, "20" to the handling list,
		// and any other type is dropped. For example, types 10, 20, 10 give two submitted images
		// and one handling image.
		if (mBldzDissentInfoBean.breakFiles != null && mBldzDissentInfoBean.breakFiles.size() > 0) {
			for (BLDZDissentInfoBean.ImgInfo imgInfo : mBldzDissentInfoBean.breakFiles) {
				if ("10".equals(imgInfo.fileType)) {//提交图片
					mDissentImgInfos.add(imgInfo);
				} else if ("20".equals(imgInfo.fileType)) {//处理图片
					mHandleImgInfos.add(imgInfo);
				}
			}
		}

		initDissentImgList(mDissentImgInfos, iv_dissent_photo_01, iv_dissent_photo_02, iv_dissent_photo_03);
		initHandleImgList(mHandleImgInfos, iv_accept_photo_01, iv_accept_photo_02, iv_accept_photo_03);
	}

	/**
	 * The whole callback body is posted to the UI thread with runOnUiThread, because it shows a
	 * toast, closes a dialog and touches activity state.
	 */
	@Override
	public void success(final String responseString, final Response response, Object... args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						// The response text goes to ToastUtil before parsing, and the progress
						// dialog is closed whatever the parse result is.
						ToastUtil.onHandResponseInfo(BLDZDissentDetailsActivity.this, responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						// A response without a request object is not parsed, so the screen keeps
						// its initial state.
						if (response != null && response.request() != null) {
							BLDZDissentInfoResponse ordersResponse = new Gson().fromJson(responseString, BLDZDissentInfoResponse.class);
							// Only a successful reply with at least one data item is used, and
							// only its first element. An empty or failed reply leaves the previous
							// record in place.
							if (ordersResponse.success && ordersResponse.data != null && ordersResponse.data.size() > 0) {
								mBldzDissentInfoBean = ordersResponse.data.get(0);//获取正常响应第一个对象

								// The refresh goes through the Handler instead of calling
								// refreshView directly. This defers it to a later message, where
								// handleMessage can check whether the activity still exists.
								Message message = new Message();
								message.what = 1;
								update_progress_bar.sendMessage(message);
							}
						}
					} catch (Exception e) {
						// A JSON or field error is printed and swallowed; no refresh message is
						// sent, so the views stay as they were.
						e.printStackTrace();
					}
				} else {
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}

	/**
	 * A failed request only closes the progress dialog; nothing is retried and nothing is shown to
	 * the user here.
	 */
	@Override
	public void fail(int code, String message, Object... args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}

	/**
	 * 初始化图片列表显示(异议图片)
	 */
	private void initDissentImgList(ArrayList<BLDZDissentInfoBean.ImgInfo> imgInfos, ImageView img01, ImageView img02, ImageView img03) {
		// Chooses a branch by image count. Each branch hides the unused slots and loads the prefix
		// from BLDZConfigUtil plus each fileUrl through Glide. The same drawable serves as
		// placeholder and error image. A count above three matches no branch, so the container is
		// shown but no image is loaded.
		int count = imgInfos.size();
		if (count > 0) {
			ll_photo_group_01.setVisibility(View.VISIBLE);
			if (count == 1) {
				img02.setVisibility(View.GONE);
				img03.setVisibility(View.GONE);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img01);
			} else if (count == 2) {
				img02.setVisibility(View.VISIBLE);
				img03.setVisibility(View.GONE);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img01);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(1).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img02);
			} else if (count == 3) {
				img02.setVisibility(View.VISIBLE);
				img03.setVisibility(View.VISIBLE);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img01);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(1).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img02);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(2).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img03);
			}
		} else {
			// With no submitted images the whole row and every slot are hidden, so there is
			// nothing left to tap.
			ll_photo_group_01.setVisibility(View.GONE);
			img01.setVisibility(View.GONE);
			img02.setVisibility(View.GONE);
			img03.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化图片列表显示(处理图片)
	 */
	private void initHandleImgList(ArrayList<BLDZDissentInfoBean.ImgInfo> imgInfos, ImageView img01, ImageView img02, ImageView img03) {
		// Mirrors initDissentImgList but shows or hides ll_photo_group_02, the handling-photo
		// container. It follows the same count rules: one to three images load into their slots,
		// and an empty list hides the row.
		int count = imgInfos.size();
		if (count > 0) {
			ll_photo_group_02.setVisibility(View.VISIBLE);
			if (count == 1) {
				img02.setVisibility(View.GONE);
				img03.setVisibility(View.GONE);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img01);
			} else if (count == 2) {
				img02.setVisibility(View.VISIBLE);
				img03.setVisibility(View.GONE);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img01);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(1).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img02);
			} else if (count == 3) {
				img02.setVisibility(View.VISIBLE);
				img03.setVisibility(View.VISIBLE);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(0).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img01);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(1).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img02);
				Glide.with(this)
						.load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + imgInfos.get(2).fileUrl)
						.placeholder(R.drawable.bldz_information_publish_add_picture)
						.error(R.drawable.bldz_information_publish_add_picture)
						.into(img03);
			}
		} else {
			// An empty handling list hides the handling row even when the result block itself is
			// visible.
			ll_photo_group_02.setVisibility(View.GONE);
			img01.setVisibility(View.GONE);
			img02.setVisibility(View.GONE);
			img03.setVisibility(View.GONE);
		}
	}

	//消息处理部分
	private Handler update_progress_bar = new Handler() {
		// Handles only message 1, which success sends after storing a record; any other what value
		// is ignored.
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the screen was destroyed is not shown: Glide refuses a
			// destroyed activity.
			if (msg.what == 1 && !isDestroyed()) {//获取异议信息
				refreshView();
			}
		}
	};
}
