/*
 * Holds only a circle name, as a single public string.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZCheckNameBean implements Serializable{
	public String name;//圈子名称
}
