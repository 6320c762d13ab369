package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：商机浏览记录（热度统计与按时间排列的记录，recordTime in milliseconds）。
 */
public class BLDZBusinessRecordBean implements Serializable {

    private boolean success;
    private String message;
    private DataEntity data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private HeatInfoEntity heatInfo;
        private List<RecordListEntity> recordList;

        public HeatInfoEntity getHeatInfo() {
            return heatInfo;
        }

        public void setHeatInfo(HeatInfoEntity heatInfo) {
            this.heatInfo = heatInfo;
        }

        public List<RecordListEntity> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListEntity> recordList) {
            this.recordList = recordList;
        }

        public static class HeatInfoEntity implements Serializable {
            private int shareCoount;
            private int shoppingCount;
            private int dealCount;

            public int getShareCoount() {
                return shareCoount;
            }

            public void setShareCoount(int shareCoount) {
                this.shareCoount = shareCoount;
            }

            public int getShoppingCount() {
                return shoppingCount;
            }

            public void setShoppingCount(int shoppingCount) {
                this.shoppingCount = shoppingCount;
            }

            public int getDealCount() {
                return dealCount;
            }

            public void setDealCount(int dealCount) {
                this.dealCount = dealCount;
            }
        }

        public static class RecordListEntity implements Serializable {
            private long recordTime;
            private String recordDesc;

            public long getRecordTime() {
                return recordTime;
            }

            public void setRecordTime(long recordTime) {
                this.recordTime = recordTime;
            }

            public String getRecordDesc() {
                return recordDesc;
            }

            public void setRecordDesc(String recordDesc) {
                this.recordDesc = recordDesc;
            }
        }
    }
}
