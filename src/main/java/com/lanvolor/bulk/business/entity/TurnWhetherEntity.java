/*
 * Carries a set of display switches and related settings as Strings and lets Android pass it
 * between components by flattening it into a Parcel. writeToParcel writes the thirteen fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Both lists must therefore change together: a field added, removed or moved on one side
 * only shifts every later value into the wrong field.
 */
package com.lanvolor.bulk.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态隐藏显示开关实体类
 */
public class TurnWhetherEntity implements Parcelable {
    public String whetherId;
    public String standardId;
    /*卖家实名*/
    public String isGuadanRealname;
    /*是否显示品牌*/
    public String isShowBrand;
    /*是否显示产地*/
    public String isShowProductplace;
    /*是否显示仓库*/
    public String isShowWarehoiuse;
    /*保证金类型*/
    public String bondType;
    /*可用状态*/
    public String aliveFlag;
    /*语言版本*/
    public String langVersion;
    public String createDate;
    public String createUser;
    public String updateDate;
    public String updateUser;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so fields never set stay
        // null after the round trip.
        dest.writeString(this.whetherId);
        dest.writeString(this.standardId);
        dest.writeString(this.isGuadanRealname);
        dest.writeString(this.isShowBrand);
        dest.writeString(this.isShowProductplace);
        dest.writeString(this.isShowWarehoiuse);
        dest.writeString(this.bondType);
        dest.writeString(this.aliveFlag);
        dest.writeString(this.langVersion);
        dest.writeString(this.createDate);
        dest.writeString(this.createUser);
        dest.writeString(this.updateDate);
        dest.writeString(this.updateUser);
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument one; it leaves every field null.
     */
    public TurnWhetherEntity() {
    }

    /**
     * Swapping, say, isShowBrand and isShowProductplace here would silently give each the other's
     * value.
     */
    protected TurnWhetherEntity(Parcel in) {
        this.whetherId = in.readString();
        this.standardId = in.readString();
        this.isGuadanRealname = in.readString();
        this.isShowBrand = in.readString();
        this.isShowProductplace = in.readString();
        this.isShowWarehoiuse = in.readString();
        this.bondType = in.readString();
        this.aliveFlag = in.readString();
        this.langVersion = in.readString();
        this.createDate = in.readString();
        this.createUser = in.readString();
        this.updateDate = in.readString();
        this.updateUser = in.readString();
    }

    public static final Parcelable.Creator<TurnWhetherEntity> CREATOR = new Parcelable.Creator<TurnWhetherEntity>() {
        @Override
        public TurnWhetherEntity createFromParcel(Parcel source) {
            return new TurnWhetherEntity(source);
        }

        @Override
        public TurnWhetherEntity[] newArray(int size) {
            return new TurnWhetherEntity[size];
        }
    };
}
