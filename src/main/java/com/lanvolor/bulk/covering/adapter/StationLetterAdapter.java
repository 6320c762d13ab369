/*
 * Binds each station-letter item to the item_station_letter row layout, showing its title, a
 * formatted date and its content text.
 */
package com.lanvolor.bulk.covering.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.entity.StationLetterEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.icolleague2.utils.DateUtil;

import java.util.List;

public class StationLetterAdapter extends QuickRecyAdapter<StationLetterEntity.StationLetterItem> {

    public StationLetterAdapter(@Nullable List<StationLetterEntity.StationLetterItem> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_station_letter;
    }

    @Override
    protected void convert(BaseViewHolder holder, StationLetterEntity.StationLetterItem entity) {
        // A title that is the literal text "null" is shown as empty.
        holder.setText(R.id.message_title, TextUtils.equals("null", entity.title) ? "" : entity.title);
        // sendDate is used only when positive; zero or negative falls back to releaseDate, and
        // both are formatted as yyyy-MM-dd HH:mm:ss.
        if (entity.sendDate > 0) {
            holder.setText(R.id.message_date, DateUtil.long2String(entity.sendDate, "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.setText(R.id.message_date, DateUtil.long2String(entity.releaseDate, "yyyy-MM-dd HH:mm:ss"));
        }
        if (!TextUtils.isEmpty(entity.content)) {
            // Every occurrence of the substring "null" is removed, so "Hello null" shows as "Hello
            // "; null or empty content shows as empty.
            holder.setText(R.id.message_content_tx, entity.content.replace("null", ""));
        } else {
            holder.setText(R.id.message_content_tx, "");
        }
    }
}
