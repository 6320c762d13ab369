/*
 * Describes one attachment file by three strings: its id, path and display name.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZCmsInfoAtt implements Serializable {
   public String attachmentId;	//文件id
   public String attachmentPath; //  文件路径
   public String attachmentName;// 文件名称

}
