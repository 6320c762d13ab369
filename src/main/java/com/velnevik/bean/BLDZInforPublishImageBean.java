/*
 * Holds one uploaded image's name and path for publishing.
 */
package com.velnevik.bean;

public class BLDZInforPublishImageBean {
	public String attachmentName;//:"100"
	public String attachmentPath;//:"600"
	public BLDZInforPublishImageBean() {
	}
}
