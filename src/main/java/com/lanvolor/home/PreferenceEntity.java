/*
 * Holds one menu entry's string fields and lets it travel through a Bundle as a Parcelable; this
 * is how lists of entries reach PreferenceFragment through its arguments. Of these fields,
 * PreferenceAdapter reads only menuDes.
 */
package com.lanvolor.home;

import android.os.Parcel;
import android.os.Parcelable;

public class PreferenceEntity implements Parcelable {
    public String flag;

    public String id;

    public String menuId;

    public String empId;

    public String sort;

    public String menuType;

    public String menuUrl;

    public String menuDes;

    public String menuArgu;

    public String isPersonal;

    public String menuIcon;

    public String mMenuUrl;

    public String mMenuDes;

    public String mMenuType;

    public String marketId;

    public String langVer;

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, starting with menuDes and menuIcon. The Parcel
        // constructor must read them in exactly the same order, because a parcel carries no field
        // names, so a new field has to be added at the same position in both.
        dest.writeString(this.menuDes);
        dest.writeString(this.menuIcon);
        dest.writeString(this.flag);
        dest.writeString(this.id);
        dest.writeString(this.menuId);
        dest.writeString(this.empId);
        dest.writeString(this.sort);
        dest.writeString(this.menuType);
        dest.writeString(this.menuUrl);
        dest.writeString(this.menuArgu);
        dest.writeString(this.isPersonal);
        dest.writeString(this.mMenuUrl);
        dest.writeString(this.mMenuDes);
        dest.writeString(this.mMenuType);
        dest.writeString(this.marketId);
        dest.writeString(this.langVer);
    }

    public PreferenceEntity() {

    }

    /**
     * Sets only menuUrl and menuDes; every other field stays null and is written to a parcel as a
     * null string.
     */
    public PreferenceEntity(String url, String des) {
        this.menuUrl = url;
        this.menuDes = des;
    }

    protected PreferenceEntity(Parcel in) {
        // Mirrors the write order above; a mismatch would shift every later value into the wrong
        // field.
        this.menuDes = in.readString();
        this.menuIcon = in.readString();
        this.flag = in.readString();
        this.id = in.readString();
        this.menuId = in.readString();
        this.empId = in.readString();
        this.sort = in.readString();
        this.menuType = in.readString();
        this.menuUrl = in.readString();
        this.menuArgu = in.readString();
        this.isPersonal = in.readString();
        this.mMenuUrl = in.readString();
        this.mMenuDes = in.readString();
        this.mMenuType = in.readString();
        this.marketId = in.readString();
        this.langVer = in.readString();
    }

    /**
     * Required by Parcelable; getParcelableArrayList uses it to rebuild the entries.
     */
    public static final Creator<PreferenceEntity> CREATOR = new Creator<PreferenceEntity>() {
        @Override
        public PreferenceEntity createFromParcel(Parcel source) {
            return new PreferenceEntity(source);
        }

        @Override
        public PreferenceEntity[] newArray(int size) {
            return new PreferenceEntity[size];
        }
    };
}
