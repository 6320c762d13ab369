/*
 * Builds the chat screen's extra-actions panel as a paged grid and turns item taps into image
 * picker, camera, small-video or file requests. init casts the context to an Activity and finds
 * the pager and indicator there. It then fills one page and hides the panel until
 * showMoreViewPager is called. Image, photo and file picks start activities whose results come
 * back to the hosting Activity's onActivityResult with request codes 50, 51 and 52. Video
 * recording is handed to a MoreViewCallback that the caller sets.
 */
package com.velnevik.icolleague2.cmp.message.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.activity.FileManagerActivity;
import com.velnevik.icolleague2.cmp.message.adapter.MoreAdapter;
import com.velnevik.icolleague2.cmp.message.adapter.MorePageAdeapter;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.view.JazzyViewPager;
import com.velnevik.icolleague2.view.indicator.CirclePageIndicator;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.velnevik.icolleague2.utils.FileUtil;

public class MoreViewPagerManager extends Handler {
	public static final String TAG = "MoreViewPagerManager";
	/** 更多页中显示的项 */
	/** 会话界面，发送本地图片 */
	public static final int CHOOSE_IMAGE = 0;
	/** 会话界面，发送相机拍照图片 */
	public static final int TAKE_PHOTO = 1;
	/** 会话界面，录制小视频 */
	public static final int LITTLE_VIDEO = 2;
	/** 会话界面，我的收藏 */
	public static final int MY_COLLECT = 3;
	/** 会话界面，名片 */
	public static final int CALL_CARD = 4;
	/** 会话界面，我的地址 */
	public static final int MY_LOCATION = 5;
	/** 会话界面，选择本地文件 */
	public static final int CHOOSE_FILE = 6;
	/** 会话界面，选择视频会议 */
	public static final int VIDEO_MEETTING = 7;

	private Context context;

	private LinearLayout moreLinearLayout;
	private JazzyViewPager moreViewPager;
	/**
	 * Index of the page last selected through the indicator; init opens the pager at this index,
	 * which starts at 0.
	 */
	private int CURRENT_MORE_PAGE = 0;

	private Intent intent;
	/**
	 * File name of the last camera shot, built from the current time when the photo item is
	 * tapped.
	 */
	private String picName;

	private MediaRecorder mediaRecorder;

	private MoreViewCallback mMoreViewCallback;

    Activity mActivity;

	/**
	 * activity is where the image picker starts from; context is cast to Activity for the views
	 * and for the camera and file requests.
	 */
	public MoreViewPagerManager(Activity activity,Context context, LinearLayout moreLinearLayout, String chatId) {
		super();
		this.context = context;
		this.moreLinearLayout = moreLinearLayout;
        mActivity=activity;
	}

	public void init() {
		initView((Activity) context);
		initMorePage();
	}

	private void initView(Activity activity) {
		moreViewPager = (JazzyViewPager) activity.findViewById(R.id.more_pager);
	}

	private void initMorePage() {
		List<View> lv = new ArrayList<View>();
		// Only one page is built, with page index 0, so the indicator shows a single page.
		for (int i = 0; i < 1; i++) {
			lv.add(getMoreGridView(i));
		}
		MorePageAdeapter adapter = new MorePageAdeapter(lv, moreViewPager);
		moreViewPager.setAdapter(adapter);
		moreViewPager.setCurrentItem(CURRENT_MORE_PAGE);
		CirclePageIndicator indicator = (CirclePageIndicator) ((Activity) context).findViewById(R.id.more_indicator);
		indicator.setViewPager(moreViewPager);
		adapter.notifyDataSetChanged();
		moreLinearLayout.setVisibility(View.GONE);
		// Records the selected page in CURRENT_MORE_PAGE; the scroll callbacks are left empty.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				CURRENT_MORE_PAGE = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private GridView getMoreGridView(int pageIndex) {
		GridView gv = new GridView(context);
		// Four columns with a transparent selector, background and cache hint, so items sit
		// directly on the panel background with no press highlight.
		gv.setNumColumns(4);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(0x00000000);

		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);

		gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		// Click lookups read items from this instance, which is built with the same page index as
		// the adapter the grid displays.
		final MoreAdapter adapter=new MoreAdapter(context, pageIndex);
		gv.setAdapter(new MoreAdapter(context, pageIndex));

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MoreAdapter.MoreInfo info = adapter.getItem(position);
				intent = new Intent();
				// The item type is matched against this class's constants; MY_COLLECT, CALL_CARD,
				// MY_LOCATION and VIDEO_MEETTING have no case, so taps on them do nothing here.
				switch (info.type) {
				case CHOOSE_IMAGE:
                    // Opens the Matisse gallery limited to one image in portrait, with Glide
                    // loading the thumbnails; the result returns with request code 50.
                    Matisse.from(mActivity)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .forResult(50);
					break;
				case TAKE_PHOTO:
					// The timestamp names the photo, e.g. 1234567890123.jpg in the image temp
					// folder; the name is cached through CacheUtil because a capture with
					// EXTRA_OUTPUT returns no file data.
					picName = System.currentTimeMillis() + ".jpg";
					CacheUtil.getInstance().savePicName(picName);
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		        	// Capture starts only when some app handles the intent; otherwise a centered
		        	// toast says the camera is disabled.
		        	if (intent.resolveActivity(context.getPackageManager()) != null) {
   		        		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getCameraOutputUri(context, new File(FilePathUtil.getInstance().getImageTempPath(), picName)));
   		        		// Gives the camera app write access to the output Uri so it can store the
   		        		// full-size photo there.
   		        		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		        		((Activity)context).startActivityForResult(intent, 51);
		        	}else{
		        		DialogUtil.showCustomToast(context, "系统摄像头被禁用!", Gravity.CENTER);
		        	}
					break;
				case LITTLE_VIDEO:
					// Without a registered callback, the small-video item does nothing.
					if(mMoreViewCallback!=null){
						mMoreViewCallback.openRecordVideo();
					}	
					break;
				case CHOOSE_FILE:
					intent = new Intent(context, FileManagerActivity.class);
					((Activity)context).startActivityForResult(intent, 52);
					break;
				}
			}
		});
		return gv;

	}

	public void setMoreViewCallback(MoreViewCallback moreViewCallback) {
		this.mMoreViewCallback = moreViewCallback;
	}

	/**
	 * Shows the panel 100 ms later through this Handler rather than at once.
	 */
	public void showMoreViewPager() {
		postDelayed(new Runnable() {

			@Override
			public void run() {
				moreLinearLayout.setVisibility(View.VISIBLE);
			}
		}, 100);
	}

	/**
	 * Implemented by the host to handle video recording; this class calls only openRecordVideo.
	 */
	public interface MoreViewCallback {
		void openRecordVideo();

		void hindRecordVideo();

		void sendVideoMessage(String videoUrl, String imgUrl);
	}

}
