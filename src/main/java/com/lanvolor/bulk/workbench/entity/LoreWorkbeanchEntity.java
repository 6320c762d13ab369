/*
 * Models the lore feed: BaseEntity wraps a list of DataBean, and each entry reports through
 * getItemType which view type a multi-type list adapter should use. That view type is derived from
 * the entry's string type code. Entries are Parcelable and are written and read in the same fixed
 * order, with pageType last as an int.
 */
package com.lanvolor.bulk.workbench.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvato.base.BaseEntity;

import java.util.List;

/**
 * 学问显示的实体
 */
public class LoreWorkbeanchEntity extends BaseEntity<List<LoreWorkbeanchEntity.DataBean>> {

    /**
     * One feed entry. type is the string code that picks the view type; pageType is carried
     * through parcelling but is not read by getItemType.
     */
    public static class DataBean implements Parcelable, MultiItemEntity {

        public String headPhotoUrl;
        public String authorName;
        public String authorGradeLevel;
        public String title;
        public String informationId;
        public String date;
        public String userId;
        public String content;
        public String type;
        public int pageType;

        @Override
        public int getItemType() {
//            type : 00:学问点；01:回答专家问题;02:专家问题;03：广告;04：订阅更新；05:悬赏问题
            if("00".equals(type) || "01".equals(type)){//学问点
                return 4;
            }else if("02".equals(type)){//专家问题
                return 1;
            }else if("03".equals(type)){//广告
                return 3;
            }else if("04".equals(type)){//订阅更新
                return 2;
            }else{//悬赏提问
                return 5;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.headPhotoUrl);
            dest.writeString(this.authorName);
            dest.writeString(this.authorGradeLevel);
            dest.writeString(this.title);
            dest.writeString(this.informationId);
            dest.writeString(this.date);
            dest.writeString(this.userId);
            dest.writeString(this.content);
            dest.writeString(this.type);
            dest.writeInt(this.pageType);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.headPhotoUrl = in.readString();
            this.authorName = in.readString();
            this.authorGradeLevel = in.readString();
            this.title = in.readString();
            this.informationId = in.readString();
            this.date = in.readString();
            this.userId = in.readString();
            this.content = in.readString();
            this.type = in.readString();
            this.pageType = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
