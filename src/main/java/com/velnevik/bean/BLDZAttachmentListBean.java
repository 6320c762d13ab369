/*
 * Describes one attachment by name, path, id and download count, all kept as strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZAttachmentListBean implements Serializable{
	public String attachmentName;
	public String attachmentPath;
	public String attachmentId;
	public String downloadCount;
}
