package com.velnevik.icolleague2.cmp.message.service.vo;

import java.io.Serializable;

/**
 * 业务（BLDZ_MESSAGE）推送的内容：标题、正文，以及点击后打开的目标（hidden）。
 */
public class BldzMessListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private Hidden hidden;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Hidden getHidden() {
        return hidden;
    }

    public void setHidden(Hidden hidden) {
        this.hidden = hidden;
    }

    public static class Hidden implements Serializable {
        private static final long serialVersionUID = 1L;
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
