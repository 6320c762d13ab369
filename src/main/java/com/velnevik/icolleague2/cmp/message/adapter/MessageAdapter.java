package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表：头像、会话名、最近一条消息、时间和未读数。
 */
public class MessageAdapter extends BaseAdapter {

    private final Context context;
    private List<ChatRoomUiVo> chatRoomList;
    private Map<String, String> topMap = new HashMap<String, String>();
    private boolean clearCacheHeaderImage;

    public MessageAdapter(Context context, List<ChatRoomUiVo> chatRoomList) {
        this.context = context;
        this.chatRoomList = chatRoomList == null ? new ArrayList<ChatRoomUiVo>() : chatRoomList;
    }

    /**
     * 会话显示名：单聊优先用备注名，其次会话标题；群聊用标题，没有标题时为"群聊"。
     */
    public static String obtainChatName(ChatRoomUiVo chatRoomUiVo) {
        if (chatRoomUiVo == null) {
            return "";
        }
        if (chatRoomUiVo.getChatType() == ChatType.PRIVATE && !TextUtils.isEmpty(chatRoomUiVo.getRemarkTitle())) {
            return chatRoomUiVo.getRemarkTitle();
        }
        if (!TextUtils.isEmpty(chatRoomUiVo.getTitle())) {
            return chatRoomUiVo.getTitle();
        }
        if (chatRoomUiVo.getChatType() == ChatType.DISCUSS || chatRoomUiVo.getChatType() == ChatType.COLLEAGUE) {
            return "群聊";
        }
        return "";
    }

    /**
     * 置顶配置：会话名 → 该会话的图标地址。
     */
    public void setTopMap(Map<String, String> topMap) {
        this.topMap = topMap == null ? new HashMap<String, String>() : topMap;
        notifyDataSetChanged();
    }

    public void setclearCacheHeaderImage(boolean clear) {
        this.clearCacheHeaderImage = clear;
    }

    /**
     * 换上新的会话列表并刷新，返回未读总数（免打扰的会话不计）。
     */
    public int setChatRoomList(List<ChatRoomUiVo> list) {
        this.chatRoomList = list == null ? new ArrayList<ChatRoomUiVo>() : list;
        int unread = 0;
        for (ChatRoomUiVo vo : chatRoomList) {
            if (!vo.isDed()) {
                unread += vo.getNoticeCount();
            }
        }
        notifyDataSetChanged();
        return unread;
    }

    @Override
    public int getCount() {
        return chatRoomList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatRoomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static class ViewHolder {
        ImageView head;
        TextView name;
        TextView content;
        TextView time;
        TextView badge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            holder.head = new ImageView(context);
            holder.head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.head, new LinearLayout.LayoutParams(dp(44), dp(44)));
            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(dp(10), 0, dp(10), 0);
            holder.name = new TextView(context);
            holder.name.setTextSize(16);
            holder.name.setTextColor(Color.BLACK);
            holder.name.setSingleLine(true);
            holder.content = new TextView(context);
            holder.content.setTextSize(13);
            holder.content.setTextColor(Color.GRAY);
            holder.content.setSingleLine(true);
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(holder.name);
            middle.addView(holder.content);
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            holder.time = new TextView(context);
            holder.time.setTextSize(12);
            holder.time.setTextColor(Color.GRAY);
            holder.badge = new TextView(context);
            holder.badge.setTextSize(11);
            holder.badge.setTextColor(Color.WHITE);
            holder.badge.setBackgroundColor(Color.RED);
            holder.badge.setGravity(Gravity.CENTER);
            holder.badge.setPadding(dp(5), 0, dp(5), 0);
            right.addView(holder.time);
            right.addView(holder.badge);
            row.addView(right);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatRoomUiVo vo = chatRoomList.get(position);
        holder.name.setText(obtainChatName(vo));
        holder.content.setText(contentText(vo));
        holder.time.setText(vo.getSendTime() > 0 ? TimeUtil.getChatTime(vo.getSendTime()) : "");
        int count = vo.getNoticeCount();
        holder.badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        holder.badge.setText(count > 99 ? "99+" : String.valueOf(count));
        convertView.setBackgroundColor(vo.isTop() ? Color.parseColor("#F2F2F2") : Color.WHITE);
        String headUrl = headUrl(vo);
        if (clearCacheHeaderImage && headUrl != null) {
            ImageLoader.getInstance().getMemoryCache().remove(headUrl);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.getInstance().displayImage(headUrl, holder.head);
        } else {
            holder.head.setImageDrawable(null);
        }
        return convertView;
    }

    private String headUrl(ChatRoomUiVo vo) {
        String title = vo.getTitle();
        if (title != null && topMap.containsKey(title)) {
            return topMap.get(title);
        }
        if (!TextUtils.isEmpty(vo.getHeadPicPath())) {
            return vo.getHeadPicPath();
        }
        if (vo.getChatType() == ChatType.PRIVATE) {
            return ConfigUtil.getInst().getDownloadContactHeadUrl(vo.getCreaterId());
        }
        if (vo.getChatType() == ChatType.DISCUSS || vo.getChatType() == ChatType.COLLEAGUE) {
            return ConfigUtil.getInst().getDownloadChatHeadUrl(vo.getChatId());
        }
        return null;
    }

    private String contentText(ChatRoomUiVo vo) {
        String prefix = vo.getSendStatus() == SendStatus.SEND_FAIL ? "[发送失败] " : "";
        MimeType mimeType = vo.getMimeType();
        if (mimeType == MimeType.IMAGE) {
            return prefix + "[图片]";
        } else if (mimeType == MimeType.AUDIO) {
            return prefix + "[语音]";
        } else if (mimeType == MimeType.VIDEO) {
            return prefix + "[视频]";
        } else if (mimeType == MimeType.APPLICATION) {
            return prefix + "[文件]";
        }
        String content = vo.getContent() == null ? "" : vo.getContent();
        if ((vo.getChatType() == ChatType.DISCUSS || vo.getChatType() == ChatType.COLLEAGUE)
                && !TextUtils.isEmpty(vo.getSenderName()) && !TextUtils.isEmpty(content)) {
            return prefix + vo.getSenderName() + "：" + content;
        }
        return prefix + content;
    }
}
