package com.velnevik.icolleague2.view;

import java.io.Serializable;

/**
 * 查看大图时传递的一张图片：本地路径或网络地址。
 */
public class PhotoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** true 表示 sourcePath 为网络地址 */
    public boolean isNetResource;
    /** 图片路径（本地文件路径或 url） */
    public String sourcePath;
}
