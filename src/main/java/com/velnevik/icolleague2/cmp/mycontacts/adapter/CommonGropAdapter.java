/*
 * Lists ChatRoomVo chat groups in item_grop rows, each with an avatar, a title and an optional
 * letter header. setData replaces the list and notifies the view. getView reuses rows through
 * CommonViewHolder, loads each avatar with Picasso from a URL that ConfigUtil builds from the chat
 * id, and shows the group block itemDepGroupLl on rows whose chat id matches the first entry's.
 * The holder finds the same view ids as the contact list holder in CommonAdapter, but only some of
 * them are written here.
 */
package com.velnevik.icolleague2.cmp.mycontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommonGropAdapter extends BaseAdapter {

    private final Context mcontext;
    private LayoutInflater inflater;
    private List<ChatRoomVo> commmonData;


    public CommonGropAdapter(Context context) {
        this.mcontext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<ChatRoomVo> commmonData) {
        this.commmonData = commmonData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commmonData == null ? 0 : commmonData.size();
    }

    /**
     * Returns the ChatRoomVo as a plain Object, so callers must cast it.
     */
    @Override
    public Object getItem(int position) {

        return commmonData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CommonViewHolder mCHolder;
        if (null == convertView) {
            //通过layouinflater加载布局文件成view对象
            convertView = inflater.inflate(R.layout.item_grop, null);
            //创建一个viewholder
            mCHolder = CommonViewHolder.create(convertView);
            //通过setTag设置数据到viewholder中
            convertView.setTag(mCHolder);
        } else {
            // A recycled row brings back its holder from the tag, so no views are looked up again.
            mCHolder = (CommonViewHolder) convertView.getTag();
        }


        ChatRoomVo vo = commmonData.get(position);
        // The first entry is read on every bind for the comparison below; getView is only called
        // when getCount is above zero, so index 0 exists.
        ChatRoomVo firstEntity = commmonData.get(0);

        int defaultHeadImg=R.drawable.mine_default_man;
        // Placeholder and error both use the default avatar; Picasso cancels any earlier request
        // for the same ImageView when the row is reused.
        String headImageUrl = ConfigUtil.getInst().getDownloadChatHeadUrl(vo.getChatId());
        Picasso.with(mcontext).load(headImageUrl).placeholder(defaultHeadImg).error(defaultHeadImg).into(mCHolder.itemContactHeadImg);

        mCHolder.itemContactName.setText(vo.getTitle());

        // Position 0 always matches itself, so the first row shows the group block; any other row
        // shows it only when its getChatId() is == to the first entry's.
        if (firstEntity.getChatId() == vo.getChatId()) {
            mCHolder.itemDepGroupLl.setVisibility(View.VISIBLE);
        } else {
            mCHolder.itemDepGroupLl.setVisibility(View.GONE);
        }


        // As in CommonAdapter, the letter header depends on the showIndex flag the data already
        // carries and shows the entry's sortKey.
        if (vo.showIndex) {
            mCHolder.personalIndex.setText(vo.sortKey);
            mCHolder.itemSortLl.setVisibility(View.VISIBLE);
        } else {
            mCHolder.itemSortLl.setVisibility(View.GONE);
        }
        if (position < getCount() - 1) {
            String nnsortKey = commmonData.get(position + 1).sortKey;
        }

        // Keeps the bound ChatRoomVo on the row under its own key, next to the holder tag, so code
        // holding the view can read it back.
        convertView.setTag(R.id.tag_first, vo);

        return convertView;
    }

    /**
     * Field for field the same as CommonAdapter.CommonViewHolder; getView here writes only the
     * avatar, the name, the letter header and the group block.
     */
    public static class CommonViewHolder {

        public final TextView itemDepGroupTv;
        public final LinearLayout itemSortLl;
        public final TextView personalIndex;
        public final ImageView itemContactHeadImg;
        public final TextView itemContactName;
        public final TextView itemContactDep;
        public final TextView itemContactPosition;
        public final ImageButton itemContactPhone;
        public final LinearLayout itemDepGroupLl;

        private CommonViewHolder(TextView personalIndex,
                                 ImageView itemContactHeadImg,
                                 TextView itemContactName,
                                 TextView itemContactDep,
                                 TextView itemContactPosition,
                                 ImageButton itemContactPhone,
                                 TextView itemDepGroupTv,
                                 LinearLayout itemSortLl,
                                 LinearLayout itemDepGroupLl) {
            this.itemDepGroupTv = itemDepGroupTv;
            this.itemSortLl = itemSortLl;
            this.personalIndex = personalIndex;
            this.itemContactHeadImg = itemContactHeadImg;
            this.itemContactName = itemContactName;
            this.itemContactDep = itemContactDep;
            this.itemContactPosition = itemContactPosition;
            this.itemContactPhone = itemContactPhone;

            this.itemDepGroupLl = itemDepGroupLl;
        }

        /**
         * findViewById returns null for any id that item_grop does not contain, and the matching
         * field then holds null.
         */
        public static CommonViewHolder create(View rootView) {
            TextView personalIndex = (TextView) rootView.findViewById(R.id.personal_index);
            ImageView itemContactHeadImg = (ImageView) rootView.findViewById(R.id.item_contact_head_img);
            TextView itemContactName = (TextView) rootView.findViewById(R.id.item_contact_name);
            TextView itemContactDep = (TextView) rootView.findViewById(R.id.item_contact_dep);
            TextView itemContactPosition = (TextView) rootView.findViewById(R.id.item_contact_position);
            ImageButton itemContactPhone = (ImageButton) rootView.findViewById(R.id.item_contact_phone);
            TextView itemDepGroupTv = (TextView) rootView.findViewById(R.id.item_contact_dep_group_tv);
            LinearLayout itemSortLl = (LinearLayout) rootView.findViewById(R.id.item_contact_sort_ll);
            LinearLayout itemDepGroupLl = (LinearLayout) rootView.findViewById(R.id.item_contact_dep_group_ll);
            return new CommonViewHolder(personalIndex,
                    itemContactHeadImg,
                    itemContactName,
                    itemContactDep,
                    itemContactPosition,
                    itemContactPhone,
                    itemDepGroupTv,
                    itemSortLl,
                    itemDepGroupLl
            );
        }
    }

}
