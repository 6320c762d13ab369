/*
 * Holds one page of a list response and its rows as plain serializable beans. NormalListEntity
 * carries the paging counters, a code, message and success flag, plus the list of
 * NormalListItemEntity rows, and each row exposes public fields that its getters and setters read
 * and write directly. Each row also tells a multi-type list adapter which layout to use through
 * getItemType, which reads only imagePath, the size of cmsInfoAttList and channelCode, and returns
 * 0, 1, 2 or 3. The attachment and tag beans are small inner classes that rows hold in lists.
 */
package com.lanvolor.bulk.lore.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is public and also reachable through a getter and setter pair, so code may use
 * either route; both touch the same storage, and nothing is validated or copied on the way in.
 * Because the class is Serializable, every field type, including list elements, must itself be
 * serializable for Java object serialization to succeed.
 */
public class NormalListEntity implements Serializable {

    /**
     * Unlike the int paging fields, total is held as a String, so callers must parse it before
     * comparing it with pageNum or pageCount.
     */
    public String total;
    public String code;
    public String message;
    /**
     * The paging ints default to 0 when never set, so a 0 here can mean either an empty result or
     * a value that was not filled in.
     */
    public int pageCount;
    public int pageNum;
    public int pageSize;
    /**
     * Defaults to false, so an object whose flag was never set reads as unsuccessful through
     * isSuccess.
     */
    public boolean success;
    /**
     * May be null rather than empty if never set; getData returns this same list reference, so
     * edits made through it change this object.
     */
    public List<NormalListItemEntity> data;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<NormalListItemEntity> getData() {
        return data;
    }

    public void setData(List<NormalListItemEntity> data) {
        this.data = data;
    }

    /**
     * A static nested class, so rows can be created without an enclosing NormalListEntity. It
     * implements MultiItemEntity so the adapter library can ask each row for its view type, and
     * Serializable so rows can be written with Java object serialization.
     */
    public static class NormalListItemEntity implements MultiItemEntity, Serializable{

        public String infoId;
        /**
         * browseCount, fabulousCount, trampleCount, commentCount, shareCount and collectionCount
         * are ints that default to 0, while the similar fansCount is a String.
         */
        public int browseCount;
        public String mediaPath;
        public String title;
        public String tex;
        public String author;
        /**
         * The only collection getItemType inspects: its size, not its contents, picks between the
         * three-image, one-image and plain types, and a null list is handled like an empty one.
         */
        public List<String> cmsInfoAttList;
        /**
         * createDate and releaseDate are longs that default to 0 when never set, whereas
         * validBegin, validEnd and sortDate stay Strings.
         */
        public long createDate;
        public String description;
        /**
         * Any non-empty value here makes getItemType return 3 before the attachment list is looked
         * at.
         */
        public String imagePath;
        public String link;
        public String industry;
        public String sortDate;
        /**
         * Read by getItemType, where it can only change the result for a row with no imagePath and
         * one or two attachments.
         */
        public String channelCode;
        public String isShowGeneral;
        public String texHtml;
        public String mediaType;
        /**
         * Holds TagBean, an inner class of the outer NormalListEntity, so each tag instance is
         * bound to an enclosing NormalListEntity rather than to this row.
         */
        public List<TagBean> tagList;
        public String updateUser;
        public String ext3;
        public String ext2;
        public String ext1;
        public String status;
        public int fabulousCount;
        public String ext9;
        public String ext8;
        public String general;
        public String ext7;
        public String ext6;
        public String ext5;
        public String validEnd;
        public String createUser;
        public int trampleCount;
        public String releaseId;
        public String channelId;
        public String informationType;
        public String displayMode;
        public String isAttention;
        public String fansCount;
        public String roleCode;
        public String ext4;
        public long releaseDate;
        public String industryName;
        public String roleName;
        public String ext10;
        public String origin;
        public String langVer;
        public int commentCount;
        public String hasTitleImg;
        public int shareCount;
        public String stick;
        public int collectionCount;
        /**
         * Separate from cmsInfoAttList and never read by getItemType, so changing it alone never
         * changes the row's layout type.
         */
        public List<BLDZAttachmentListBean> cmsInfoAttRes;
        /**
         * isShowAuthor and isShowOrigin are ints, while the similar isShowGeneral and isAttention
         * are Strings, so checks on them must use the matching type.
         */
        public int isShowAuthor;
        public int isShowOrigin;
        public String infoGrabId;
        public String rewardFlag;
        public String probationFlag;

        public String aliveFlag;
        public String bizId;
        public String marketId;
        public String topLevel;
        public String originurl;
        public String isrecommend;
        public String shortTitle;
        public String voidPath;

        public String getAliveFlag() {
            return aliveFlag;
        }

        public void setAliveFlag(String aliveFlag) {
            this.aliveFlag = aliveFlag;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public String getTopLevel() {
            return topLevel;
        }

        public void setTopLevel(String topLevel) {
            this.topLevel = topLevel;
        }

        public String getOriginurl() {
            return originurl;
        }

        public void setOriginurl(String originurl) {
            this.originurl = originurl;
        }

        public String getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(String isrecommend) {
            this.isrecommend = isrecommend;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getSortDate() {
            return sortDate;
        }

        public void setSortDate(String sortDate) {
            this.sortDate = sortDate;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLangVer() {
            return langVer;
        }

        public void setLangVer(String langVer) {
            this.langVer = langVer;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getInfoGrabId() {
            return infoGrabId;
        }

        public void setInfoGrabId(String infoGrabId) {
            this.infoGrabId = infoGrabId;
        }

        public String getInformationType() {
            return informationType;
        }

        public void setInformationType(String informationType) {
            this.informationType = informationType;
        }

        public String getDisplayMode() {
            return displayMode;
        }

        public void setDisplayMode(String displayMode) {
            this.displayMode = displayMode;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }

        public String getRewardFlag() {
            return rewardFlag;
        }

        public void setRewardFlag(String rewardFlag) {
            this.rewardFlag = rewardFlag;
        }

        public String getProbationFlag() {
            return probationFlag;
        }

        public void setProbationFlag(String probationFlag) {
            this.probationFlag = probationFlag;
        }

        public String getExt5() {
            return ext5;
        }

        public void setExt5(String ext5) {
            this.ext5 = ext5;
        }

        public String getExt6() {
            return ext6;
        }

        public void setExt6(String ext6) {
            this.ext6 = ext6;
        }

        public String getExt7() {
            return ext7;
        }

        public void setExt7(String ext7) {
            this.ext7 = ext7;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getExt8() {
            return ext8;
        }

        public void setExt8(String ext8) {
            this.ext8 = ext8;
        }

        public String getExt1() {
            return ext1;
        }

        public void setExt1(String ext1) {
            this.ext1 = ext1;
        }

        public String getExt2() {
            return ext2;
        }

        public void setExt2(String ext2) {
            this.ext2 = ext2;
        }

        public String getExt3() {
            return ext3;
        }

        public void setExt3(String ext3) {
            this.ext3 = ext3;
        }

        public String getExt4() {
            return ext4;
        }

        public void setExt4(String ext4) {
            this.ext4 = ext4;
        }

        public String getTex() {
            return tex;
        }

        public void setTex(String tex) {
            this.tex = tex;
        }

        public String getExt9() {
            return ext9;
        }

        public void setExt9(String ext9) {
            this.ext9 = ext9;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getStick() {
            return stick;
        }

        public void setStick(String stick) {
            this.stick = stick;
        }

        public String getTexHtml() {
            return texHtml;
        }

        public void setTexHtml(String texHtml) {
            this.texHtml = texHtml;
        }

        public int getFabulousCount() {
            return fabulousCount;
        }

        public void setFabulousCount(int fabulousCount) {
            this.fabulousCount = fabulousCount;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(long releaseDate) {
            this.releaseDate = releaseDate;
        }

        public int getTrampleCount() {
            return trampleCount;
        }

        public void setTrampleCount(int trampleCount) {
            this.trampleCount = trampleCount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getMediaPath() {
            return mediaPath;
        }

        public void setMediaPath(String mediaPath) {
            this.mediaPath = mediaPath;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public List<String> getCmsInfoAttList() {
            return cmsInfoAttList;
        }

        public void setCmsInfoAttList(List<String> cmsInfoAttList) {
            this.cmsInfoAttList = cmsInfoAttList;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getGeneral() {
            return general;
        }

        public void setGeneral(String general) {
            this.general = general;
        }

        public String getReleaseId() {
            return releaseId;
        }

        public void setReleaseId(String releaseId) {
            this.releaseId = releaseId;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getVoidPath() {
            return voidPath;
        }

        public void setVoidPath(String voidPath) {
            this.voidPath = voidPath;
        }


        /**
         * The adapter library calls this for each row and uses the int to choose the layout
         * registered for that type. Checks run in a fixed order: a non-empty imagePath wins
         * outright, then the attachment count decides. Examples: imagePath "a.jpg" with five
         * attachments gives 3; empty imagePath with four attachments gives 2; empty imagePath, two
         * attachments and channelCode "YB" gives 0, with any other channelCode 1; empty imagePath
         * with a null or empty list gives 0.
         */
        @Override
        public int getItemType() {
            // TextUtils.isEmpty is true for both null and "", so either one sends the row into the
            // attachment branches.
            if (TextUtils.isEmpty(imagePath)) {
                // This null check must come first because size() is called next; a null list drops
                // to the plain type 0 further down.
                if (cmsInfoAttList != null) {
                    // Three or more entries, for example 3 or 7, all map to type 2, so extra
                    // attachments beyond three never produce a new type.
                    if (cmsInfoAttList.size() >= 3) {
                        return 2;//3图
                    } else if (cmsInfoAttList.size() > 0) {
                        // The equals call is made on the literal, so a null channelCode is allowed
                        // when imagePath is empty and the list holds one or two
                        // entries. The "YB" channel drops back to type 0 in that case instead of
                        // the single-image type.
                        if ("YB".equals(channelCode)) {
                            return 0;
                        }
                        return 1;//1图
                    } else {
                        // Reached when the list exists but holds no entries.
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                // Chosen for any non-empty imagePath, even when cmsInfoAttList also holds three or
                // more entries.
                return 3;//大图
            }

        }

        /**
         * A non-static inner class, so each instance holds a reference to an enclosing
         * NormalListItemEntity and must be created through one, as in item.new
         * BLDZAttachmentListBean(); Java serialization of an attachment also writes that enclosing
         * row.
         */
        public class BLDZAttachmentListBean implements Serializable {
            public String attachmentId;
            public String attachmentName;
            public String attachmentPath;
            public int downloadCount;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public String getValidEnd() {
            return validEnd;
        }

        public void setValidEnd(String validEnd) {
            this.validEnd = validEnd;
        }

        public String getValidBegin() {
            return validBegin;
        }

        public void setValidBegin(String validBegin) {
            this.validBegin = validBegin;
        }

        /**
         * Java lets members appear in any order, so this field declared after its accessors
         * behaves exactly like those declared at the top.
         */
        public String validBegin;

        public String getIndustryName() {
            return industryName;
        }

        public String getHasTitleImg() {
            return hasTitleImg;
        }

        public void setHasTitleImg(String hasTitleImg) {
            this.hasTitleImg = hasTitleImg;
        }


        public List<BLDZAttachmentListBean> getCmsInfoAttRes() {
            return cmsInfoAttRes;
        }

        public void setCmsInfoAttRes(List<BLDZAttachmentListBean> cmsInfoAttRes) {
            this.cmsInfoAttRes = cmsInfoAttRes;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getExt10() {
            return ext10;
        }

        public void setExt10(String ext10) {
            this.ext10 = ext10;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getChannelMCode() {
            return channelMCode;
        }

        public void setChannelMCode(String channelMCode) {
            this.channelMCode = channelMCode;
        }

        public String getInfoDetailUrl() {
            return infoDetailUrl;
        }

        public void setInfoDetailUrl(String infoDetailUrl) {
            this.infoDetailUrl = infoDetailUrl;
        }


        /**
         * Like validBegin, these fields sit below their accessors, and only those getters and
         * setters read or write them here.
         */
        public String channelMCode;
        public String infoDetailUrl;

		public String getIsShowGeneral() {
			return isShowGeneral;
		}

		public void setIsShowGeneral(String isShowGeneral) {
			this.isShowGeneral = isShowGeneral;
		}

		public List<TagBean> getTagList() {
			return tagList;
		}

		public void setTagList(List<TagBean> tagList) {
			this.tagList = tagList;
		}

		/**
		 * Not read by getItemType, which ignores articleType, displayMode and mediaType alike when
		 * choosing a layout.
		 */
		public String articleType;

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }
    }

    /**
     * Non-static inner class of NormalListEntity, so creating a TagBean needs an enclosing
     * NormalListEntity instance, and serializing a tag also writes that enclosing object,
     * including its data list.
     */
    public class TagBean implements Serializable {
        public String tagId;
        public String tagName;
    }
}
