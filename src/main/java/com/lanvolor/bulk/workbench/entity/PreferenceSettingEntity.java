package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Preference (like) settings: three levels of categories; flag marks the chosen entries.
 */
public class PreferenceSettingEntity extends CommEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String prefId;
        private String prefName;
        private String flag;
        private List<PreferencesBeanX> preferences;

        public String getPrefId() {
            return prefId;
        }

        public void setPrefId(String prefId) {
            this.prefId = prefId;
        }

        public String getPrefName() {
            return prefName;
        }

        public void setPrefName(String prefName) {
            this.prefName = prefName;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public List<PreferencesBeanX> getPreferences() {
            return preferences;
        }

        public void setPreferences(List<PreferencesBeanX> preferences) {
            this.preferences = preferences;
        }

        public static class PreferencesBeanX implements Serializable {
            private String prefId;
            private String prefName;
            private String flag;
            private List<PreferencesBean> preferences;

            public String getPrefId() {
                return prefId;
            }

            public void setPrefId(String prefId) {
                this.prefId = prefId;
            }

            public String getPrefName() {
                return prefName;
            }

            public void setPrefName(String prefName) {
                this.prefName = prefName;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public List<PreferencesBean> getPreferences() {
                return preferences;
            }

            public void setPreferences(List<PreferencesBean> preferences) {
                this.preferences = preferences;
            }

            public static class PreferencesBean implements Serializable {
                private String prefId;
                private String prefName;
                private String flag;

                public String getPrefId() {
                    return prefId;
                }

                public void setPrefId(String prefId) {
                    this.prefId = prefId;
                }

                public String getPrefName() {
                    return prefName;
                }

                public void setPrefName(String prefName) {
                    this.prefName = prefName;
                }

                public String getFlag() {
                    return flag;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

            }

        }

    }

}
