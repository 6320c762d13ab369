/*
 * Turns a list of circle message beans into list rows. Each row shows the post time, an optional
 * title and the content text, and can show a grid of up to three photo columns. Row views are
 * reused through a ViewHolder kept in the view's tag. Every click listener is attached again on
 * each getView call, so it captures the row's current position and bean. Delete taps go to the
 * BLDZRAdapterItemOperate listener. Taps on the body open the detail screen. A photo tap hands the
 * share URL to the OpenWebViewCallback for share posts, or opens the image pager for any other
 * post.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZCircleMsgBean;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZImagePagerActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZNewsDetailActivity;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzCircleMovementMethod;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;
import com.velnevik.runyi.bldzbusinesscircle.view.URLSpanNoUnderline;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BLDZUserPostAllAdapter extends BaseAdapter {
  /**
   * The list the caller passed in is stored as is. getCount and getItem read it directly, so it
   * must be set and non-null before the adapter is attached to a view.
   */
  private List<BLDZCircleMsgBean> dataList;
  Context mContext;
  /**
   * One formatter per adapter turns each bean's postTime millis into year-month-day
   * hour:minute:second in the default time zone.
   */
  private SimpleDateFormat dateFormat;
  /**
   * Passed unchanged to each row's photo adapter.
   */
  private int widthPix;
  /**
   * May be null, in which case delete taps do nothing.
   */
  private BLDZRAdapterItemOperate mListener;

  public BLDZUserPostAllAdapter(Context context, int widthPix, List<BLDZCircleMsgBean> dataList, BLDZRAdapterItemOperate listener) {
    setDataList(dataList);
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    this.widthPix = widthPix;
    mListener = listener;
    this.mContext = context;
  }

  public void replaceDataList(List<BLDZCircleMsgBean> dataList) {
    setDataList(dataList);
    notifyDataSetChanged();
  }

  /**
   * Appends into the stored list, which is the caller's own list object, so the caller sees the
   * new items too; an unmodifiable list throws here.
   */
  public void addDatas(List<BLDZCircleMsgBean> dataList) {
    this.dataList.addAll(dataList);
    notifyDataSetChanged();
  }

  /**
   * Copies the view's text into a new SpannableString and replaces each URLSpan with a
   * URLSpanNoUnderline that has the same URL and range. It then sets the copy back, so it must run
   * after the final setText of that view.
   */
  private void stripUnderlines(TextView textView) {
    Spannable s = new SpannableString(textView.getText());
    URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
    for (URLSpan span : spans) {
      int start = s.getSpanStart(span);
      int end = s.getSpanEnd(span);
      s.removeSpan(span);
      // The URL comes from the span that was just removed; removeSpan only detaches the span, so
      // its URL is still readable.
      span = new URLSpanNoUnderline(span.getURL());
      s.setSpan(span, start, end, 0);
    }
    textView.setText(s);
  }

  @Override
  public int getCount() {
    return dataList.size();
  }

  @Override
  public Object getItem(int position) {
    return dataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Compares the URL of only the first URLSpan with userId. A null URL counts as "", and text
   * without any URLSpan gives false.
   */
  private boolean isSelf(String userId, TextView textView) {
    Spannable s = new SpannableString(textView.getText());
    URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
    if (spans.length > 0) {
      String name = spans[0].getURL() == null ? "" : spans[0].getURL();

      return name.equals(userId);

    }
    return false;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    final ViewHolder viewHolder;
    // A new row inflates the layout once and caches its child views in the holder; a recycled row
    // reads the holder back from the tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_user_post_all_item, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.postTime = (TextView) convertView.findViewById(R.id.post_time);
      viewHolder.content = (TextView) convertView.findViewById(R.id.content);
      viewHolder.forwardBg = (LinearLayout) convertView.findViewById(R.id.foward_bg);
      viewHolder.txtDel = (TextView) convertView.findViewById(R.id.txtDel);
      viewHolder.photoGridView = (MGridView)convertView.findViewById(R.id.photo_grid);
      viewHolder.title = (TextView) convertView.findViewById(R.id.title);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // The listener captures this call's position and reads the id from dataList when clicked, so a
    // list changed without a refresh can point it at a different item.
    viewHolder.txtDel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.opreate(position, "delete", dataList.get(position).id);
        }
      }
    });

    final BLDZCircleMsgBean data = (BLDZCircleMsgBean) getItem(position);
    String time = dateFormat.format(new Date(data.postTime));
    viewHolder.postTime.setText(time);
    if (TextUtils.isEmpty(data.title)) {
      viewHolder.title.setVisibility(View.GONE);
    } else {
      viewHolder.title.setVisibility(View.VISIBLE);
      // A title that contains both "<a" and "@" is treated as a mention link. It gets the link
      // converter and the circle movement method so the link can be tapped. Underlines are
      // stripped last because that step reads the spans already set.
      if (data.title.contains("<a") && data.title.contains("@")) {
        viewHolder.title.setText(EmotionUtil.getInstance().convertStringToSpannableLink(parent.getContext(), data.title, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
        BldzCircleMovementMethod mBldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(parent.getContext());
        viewHolder.title.setMovementMethod(mBldzCircleMovementMethod);
        stripUnderlines(viewHolder.title);

      } else {
        viewHolder.title.setText(data.title);
      }
    }

    // The cast requires forwardBg to sit inside a LinearLayout.
    LinearLayout.LayoutParams forwardLayoutParams = (LinearLayout.LayoutParams) viewHolder.forwardBg.getLayoutParams();
    // isForward must be non-null. Both branches set the margin and the background, so a recycled
    // row never keeps the forward look of an earlier post.
    if (data.isForward.equals("1")) {
      forwardLayoutParams.topMargin = DisplayUtil.dip2px(parent.getContext(), 12);
      viewHolder.forwardBg.setBackgroundResource(R.color.bldz_circle_forward_bg);
    } else {
      forwardLayoutParams.topMargin = 0;
      viewHolder.forwardBg.setBackgroundResource(R.color.transparent);
    }
    viewHolder.forwardBg.setLayoutParams(forwardLayoutParams);

    viewHolder.forwardBg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(parent.getContext(), BLDZNewsDetailActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra("userId", data.userId);
        parent.getContext().startActivity(intent);
      }
    });

    // A hidden content view keeps whatever click listener an earlier bind gave it.
    if (TextUtils.isEmpty(data.content)) {
      viewHolder.content.setVisibility(View.GONE);
    } else {
      viewHolder.content.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(parent.getContext(), BLDZNewsDetailActivity.class);
          intent.putExtra("postId", data.id);
          intent.putExtra("userId", data.userId);
          parent.getContext().startActivity(intent);
        }
      });
      viewHolder.content.setVisibility(View.VISIBLE);
      // Checks run in order: HTML markers first, then square brackets for emotions, then mention
      // links. For example "[smile] <a>@x</a>" goes to the emotion converter because brackets are
      // tested first, yet it still gets the movement method below, since that check stands on its
      // own.
      if (data.content.contains("<br>") || data.content.contains("<img")) {

        viewHolder.content.setText(EmotionHtmlParser.parseHtmlText(parent.getContext(), data.content));
      } else {
        if (data.content.contains("[") && data.content.contains("]")) {
          viewHolder.content.setText(EmotionUtil.getInstance().convertStringToSpannable(parent.getContext(), data.content, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
        } else if (data.content.contains("<a") && data.content.contains("@")) {
          viewHolder.content.setText(EmotionUtil.getInstance().convertStringToSpannableLink(parent.getContext(), data.content, EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
        } else {
          viewHolder.content.setText(data.content);
        }
      }

      if (data.content.contains("<a") && data.content.contains("@")) {
        BldzCircleMovementMethod mBldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(parent.getContext());
        viewHolder.content.setMovementMethod(mBldzCircleMovementMethod);
      }
      stripUnderlines(viewHolder.content);
    }
    // Columns equal the photo count, capped at three: 1 photo gives 1 column, 2 give 2, and 5 give
    // 3.
    if (data.photoList != null && data.photoList.size() > 0) {
      if(data.photoList.size()<3){
        viewHolder.photoGridView.setNumColumns(data.photoList.size());
      }else{
        viewHolder.photoGridView.setNumColumns(3);
      }

      viewHolder.photoGridView.setVisibility(View.VISIBLE);
      // A new photo adapter is built on every bind, so the grid never shows photos of a recycled
      // row.
      final BLDZCirclePhotoItemAdapter photoAdapter = new BLDZCirclePhotoItemAdapter(mContext, data.photoList, widthPix);
      // 判断是否是分享
      LinearLayout.LayoutParams gridViewLayoutParams = (LinearLayout.LayoutParams) viewHolder.photoGridView.getLayoutParams();
      // A share post needs isShare equal to "1" and a non-empty shareUrl. It gets the URL on the
      // photo adapter and edge-to-edge margins, while any other post gets 15dp side margins.
      if (!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl) && "1".equals(data.isShare)) {
        photoAdapter.setShareUrl(data.shareUrl);
        gridViewLayoutParams.leftMargin = 0;
        gridViewLayoutParams.rightMargin = 0;
      } else {
        gridViewLayoutParams.leftMargin = DisplayUtil.dip2px(parent.getContext(), 15);
        gridViewLayoutParams.rightMargin = DisplayUtil.dip2px(parent.getContext(), 15);
      }
      viewHolder.photoGridView.setLayoutParams(gridViewLayoutParams);
      viewHolder.photoGridView.setAdapter(photoAdapter);
      viewHolder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parentw, View view, int position, long id) {
          if (!TextUtils.isEmpty(data.isShare) && !TextUtils.isEmpty(data.shareUrl) && "1".equals(data.isShare)) {
            // With no callback set, a photo tap on a share post does nothing.
            if(callback != null){
              callback.openWebView(data.shareUrl);
            }
          } else {
            imageBrower(parentw.getContext(), position, photoAdapter.getPhotoUrls());
          }
        }
      });
    } else {
      viewHolder.photoGridView.setVisibility(View.GONE);
    }
    return convertView;
  }


  public void setDataList(List<BLDZCircleMsgBean> dataList) {
    this.dataList = dataList;
  }


  /**
   * Opens the image pager with the row's full URL list and the tapped index as the starting page.
   */
  protected void imageBrower(Context context, int position, ArrayList<String> urls) {

    Intent intent = new Intent(context, BLDZImagePagerActivity.class);

    intent.putExtra("image_urls", urls);

    intent.putExtra("image_index", position);

    context.startActivity(intent);

  }

  /**
   * Set by the host to open a share URL; this adapter only calls it from photo taps on share
   * posts.
   */
  public interface OpenWebViewCallback{
    void openWebView(String url);
  }

  private OpenWebViewCallback callback;
  public void setCallback(OpenWebViewCallback callback){
    this.callback = callback;
  }

  /**
   * Cached child views of one row, stored as the row view's tag.
   */
  public class ViewHolder {
    TextView postTime;
    TextView content;
    LinearLayout forwardBg;
    TextView txtDel;
    MGridView photoGridView;
    TextView title;
  }
}
