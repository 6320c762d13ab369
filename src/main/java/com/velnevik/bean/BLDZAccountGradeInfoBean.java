/*
 * Pairs a list of grade entries with two total value strings.
 */
package com.velnevik.bean;

import java.util.List;

public class BLDZAccountGradeInfoBean{
	public List<BLDZGradeBean> gradeList ;
	public String pvAll;
	public String pvAllStr;
}
