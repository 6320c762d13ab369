/*
 * Turns a user's comment entries into list rows. Each row shows the commenter's avatar, name, time
 * and comment text above a quoted parent post with its title, content and photo grid. Row views
 * are reused through a ViewHolder kept in the tag, and all listeners are rebound on each getView
 * call. Delete and reply taps go to the BLDZRAdapterItemOperate listener. An avatar tap opens the
 * login screen when the cached token is empty and the user header screen when it is not. A tap on
 * the content layout opens the parent post's detail screen.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.adapter.UserPostCommentAdapter;
import com.lanvolor.bulk.hub.entity.UserPostCommentEntity;
import com.bumptech.glide.Glide;
import com.velnevik.emotion.EmotionHtmlParser;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZImagePagerActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZNewsDetailActivity;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzCircleMovementMethod;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;
import com.velnevik.runyi.bldzbusinesscircle.view.URLSpanNoUnderline;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZCacheUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BLDZUserPostCommentAdapter extends BaseAdapter {
  /**
   * The caller's list is stored by reference. getCount and getItem read it directly, so it must be
   * non-null before the adapter is attached to a view.
   */
  private List<UserPostCommentEntity.DataBean> dataList;
  /**
   * Formats each entry's postTime millis as year-month-day hour:minute:second in the default time
   * zone.
   */
  private SimpleDateFormat dateFormat;
  private int widthPix;
  /**
   * May be null; the delete and reply taps check it first.
   */
  private BLDZRAdapterItemOperate mListener;
    Context mContext;

  public BLDZUserPostCommentAdapter(Context context,int widthPix, List<UserPostCommentEntity.DataBean> dataList, BLDZRAdapterItemOperate listener) {
    setDataList(dataList);
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    this.widthPix = widthPix;
    mListener = listener;
      this.mContext = context;
  }

  public void replaceDataList(List<UserPostCommentEntity.DataBean> dataList) {
    setDataList(dataList);
    notifyDataSetChanged();
  }

  /**
   * Appends into the stored caller-owned list and refreshes the view; an unmodifiable list throws
   * here.
   */
  public void addDatas(List<UserPostCommentEntity.DataBean> dataList) {
    this.dataList.addAll(dataList);
    notifyDataSetChanged();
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

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    final ViewHolder viewHolder;
    if (convertView == null) {
      // The holder looks up every child view once, when the row is inflated.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bldz_user_post_comment_item, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
      viewHolder.ll_content_layout = (LinearLayout) convertView.findViewById(R.id.ll_content_layout);
      viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
      viewHolder.postTime = (TextView) convertView.findViewById(R.id.post_time);
      viewHolder.zan_iv = (ImageView)convertView.findViewById(R.id.zan_iv);
      viewHolder.content = (TextView) convertView.findViewById(R.id.content);
      viewHolder.photoGridView = (MGridView)convertView.findViewById(R.id.photo_grid);
      viewHolder.p_title = (TextView) convertView.findViewById(R.id.p_title);
      viewHolder.p_content = (TextView) convertView.findViewById(R.id.p_content);
        viewHolder.txtDel = (TextView) convertView.findViewById(R.id.txtDel);
        viewHolder.txtHf = (TextView) convertView.findViewById(R.id.txtHf);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // Rebind on every call so recycled rows act on their current position
    viewHolder.txtDel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.opreate(position,"delete",dataList.get(position).getId());
            }
        }
    });
    // The reply action sends "huifu" with the comment id and getPostParentId, an overload with one
    // argument more than delete.
    viewHolder.txtHf.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.opreate(position,"huifu",dataList.get(position).getId(),dataList.get(position).getPostParentId());
            }
        }
    });

    final UserPostCommentEntity.DataBean data =  (UserPostCommentEntity.DataBean)getItem(position);
    viewHolder.userName.setText(data.getUserName());
    // getPostTime is read as epoch milliseconds for Date.
    String time = dateFormat.format(new Date(data.getPostTime()));
    viewHolder.postTime.setText(time);

    if (TextUtils.isEmpty(data.getContent())) {
      viewHolder.content.setVisibility(View.GONE);
    } else {
      viewHolder.content.setVisibility(View.VISIBLE);
      // The order of checks is HTML markers, then square brackets, then mention links. Text
      // holding both brackets and a link gets the emotion converter, but still gets the movement
      // method from the separate check below.
      if (data.getContent().contains("<br>") || data.getContent().contains("<img")) {

        viewHolder.content.setText(EmotionHtmlParser.parseHtmlText(parent.getContext(), data.getContent()));
      } else {
        if(data.getContent().contains("[") && data.getContent().contains("]")){
          viewHolder.content.setText(EmotionUtil.getInstance().convertStringToSpannable(parent.getContext(),data.getContent(),EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
        }else if(data.getContent().contains("<a") && data.getContent().contains("@")){
          viewHolder.content.setText(EmotionUtil.getInstance().convertStringToSpannableLink(parent.getContext(), data.getContent(), EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
        }else{
          viewHolder.content.setText(data.getContent());
        }
      }

      if (data.getContent().contains("<a") && data.getContent().contains("@")) {
        BldzCircleMovementMethod mBldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(parent.getContext());
        viewHolder.content.setMovementMethod(mBldzCircleMovementMethod);
      }
      // This runs after the content text is final, so it also colours any links it finds.
      stripUnderlines(viewHolder.content);
    }

      // Every entry must carry a non-null parent post; only the title may be empty, which hides
      // it.
      if (TextUtils.isEmpty(data.getParentPost().getTitle())) {
          viewHolder.p_title.setVisibility(View.GONE);
      } else {
          viewHolder.p_title.setVisibility(View.VISIBLE);
          if (data.getParentPost().getTitle().contains("<a") && data.getParentPost().getTitle().contains("@")) {
              viewHolder.p_title.setText(EmotionUtil.getInstance().convertStringToSpannableLink(parent.getContext(), data.getParentPost().getTitle(), EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
              BldzCircleMovementMethod mBldzCircleMovementMethod = BldzCircleMovementMethod.getInstance(parent.getContext());
              viewHolder.p_title.setMovementMethod(mBldzCircleMovementMethod);
              stripUnderlines(viewHolder.p_title);

          } else {
              viewHolder.p_title.setText(data.getParentPost().getTitle());
          }
      }

      // The parent content must be non-null, since it is never checked for empty. Unlike the
      // comment text it has no link branch, so text with only "<a" and "@" markers is shown as
      // plain text without a movement method.
      if (data.getParentPost().getContent().contains("<br>") || data.getParentPost().getContent().contains("<img")) {

          viewHolder.p_content.setText(EmotionHtmlParser.parseHtmlText(parent.getContext(), data.getParentPost().getContent()));
      } else {
          if(data.getParentPost().getContent().contains("[") && data.getParentPost().getContent().contains("]")){
              viewHolder.p_content.setText(EmotionUtil.getInstance().convertStringToSpannable(parent.getContext(),data.getParentPost().getContent(),EmotionType.CIRCLE_CONTENT), TextView.BufferType.SPANNABLE);
          }else{
              viewHolder.p_content.setText(data.getParentPost().getContent());
          }
      }

    // Columns equal the parent post's photo count, capped at three: 2 photos give 2 columns, 4
    // give 3.
    if(data.getParentPost().getPhotoList() != null &&  data.getParentPost().getPhotoList() .size() > 0) {
      if(data.getParentPost().getPhotoList() .size()<3){
        viewHolder.photoGridView.setNumColumns(data.getParentPost().getPhotoList() .size());
      }else{
        viewHolder.photoGridView.setNumColumns(3);
      }

      viewHolder.photoGridView.setVisibility(View.VISIBLE);
      // This grid has no share handling, so every photo tap opens the image pager.
      final UserPostCommentAdapter photoAdapter = new UserPostCommentAdapter(mContext,data.getParentPost().getPhotoList(), widthPix);
      viewHolder.photoGridView.setAdapter(photoAdapter);
      viewHolder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parentw, View view, int position, long id) {

            // position is the photo index inside the grid, not the row position.
            imageBrower(parentw.getContext(), position, photoAdapter.getPhotoUrls());
        }
      });
    } else {
      viewHolder.photoGridView.setVisibility(View.GONE);
    }

    // The avatar is loaded at 45dp square with center crop, and the default avatar is shown if
    // loading fails.
    if(!TextUtils.isEmpty(data.getImage())){
        Glide.with(parent.getContext())
                .load(data.getImage())
                .override(DisplayUtil.dip2px(parent.getContext(),45), DisplayUtil.dip2px(parent.getContext(),45))
                .error(R.drawable.bldz_defult_user_image)
                .centerCrop().into(viewHolder.userImage);
    }else{
        // Clearing first cancels any load still running for a recycled ImageView, so an earlier
        // row's avatar cannot land on top of the default image.
        Glide.clear(viewHolder.userImage);
        viewHolder.userImage.setImageResource(R.drawable.bldz_defult_user_image);
    }

    viewHolder.userImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty or missing "icry_token" from BLDZCacheUtil sends the tap to login instead
            // of the profile screen.
            if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                Intent intent = new Intent(parent.getContext(), LoginActivity.class);
                parent.getContext().startActivity(intent);
            }else{
                Intent intent = new Intent(parent.getContext(), BLDZCircleMyHeaderActivity.class);
                // The user id and name are passed as Strings through String.valueOf, whatever type
                // the getters return.
                intent.putExtra("userId",String.valueOf(data.getUserId()));
                intent.putExtra("userName",String.valueOf(data.getUserName()));
                parent.getContext().startActivity(intent);
            }
        }
    });

      // The quoted parent post area opens the parent's detail screen with the parent's id and user
      // id, not the comment's.
      viewHolder.ll_content_layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent = new Intent(parent.getContext(), BLDZNewsDetailActivity.class);
              intent.putExtra("postId", data.getParentPost().getId());
              intent.putExtra("userId", data.getParentPost().getUserId());
              parent.getContext().startActivity(intent);
          }
      });
    return convertView;
  }


  public void setDataList(List<UserPostCommentEntity.DataBean> dataList) {
    this.dataList = dataList;

  }


  /**
   * Opens the image pager with all of the parent post's photo URLs and the tapped index as the
   * first page.
   */
  protected void imageBrower(Context context, int position, ArrayList<String> urls) {

    Intent intent = new Intent(context, BLDZImagePagerActivity.class);

    intent.putExtra("image_urls", urls);

    intent.putExtra("image_index", position);

    context.startActivity(intent);

  }

  /**
   * Cached child views of one comment row, stored as the row view's tag.
   */
  public class ViewHolder {
    ImageView userImage;
    TextView postTime;
    TextView userName;
    TextView p_title;
    TextView p_content;
    TextView content;
    TextView txtDel,txtHf;
    LinearLayout ll_content_layout;
    MGridView photoGridView;
    ImageView zan_iv;

  }

  public static final String REQUST_PARAM_POSITION = "position";


  /**
   * Works like a plain underline strip: each URLSpan becomes a URLSpanNoUnderline with the same
   * URL and range. Each link range is also given a fixed blue ForegroundColorSpan of rgb 33, 163,
   * 255, so links keep a visible colour without an underline.
   */
  private void stripUnderlines(TextView textView) {
    Spannable s = new SpannableString(textView.getText());
    URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
    for (URLSpan span : spans) {
      int start = s.getSpanStart(span);
      int end = s.getSpanEnd(span);
      s.removeSpan(span);
      span = new URLSpanNoUnderline(span.getURL());
      s.setSpan(span, start, end, 0);
      s.setSpan(new ForegroundColorSpan(Color.rgb(33,163,255)), start, end,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    textView.setText(s);
  }
}
