/*
 * Holds one group member's id, name, avatar, department, role level, remark and remark time for a
 * member list. compareTo sorts members by the numeric value of their role level, and
 * getEntityLevel turns a numeric code back into a level.
 */
package com.velnevik.icolleague2.cmp.message.service.vo;

import com.velnevik.icolleague2.cmp.message.model.MemberLevel;

/**
 * 成员列表实体
 * 
 *
 */
public class MemberListVo implements Comparable<MemberListVo> {

	/**
	 * 成员id
	 */
	private String memberId;
	/**
	 * 成员名称
	 */
	private String memberName;
	/**
	 * 成员头像
	 */
	private String memberImg;
	/**
	 * 成员部门
	 */
	private String memberDept;
	/**
	 * 成员在群种的角色 群主 管理员 普通群员
	 */
	private MemberLevel level;

	/**
	 * 备注名称
	 */
	private String remark;

	public long getRemarkTime() {
		return remarkTime;
	}

	public void setRemarkTime(long remarkTime) {
		this.remarkTime = remarkTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Declared below its accessors; Java field order does not affect them, and the value defaults
	 * to 0 until setRemarkTime is called.
	 */
	private long remarkTime;

	public MemberListVo(String memberId, String memberName, String memberImg, String memberDept, MemberLevel level) {

		this.memberId = memberId;
		this.memberName = memberName;
		this.memberImg = memberImg;
		this.memberDept = memberDept;
		this.level = level;
	}

	public MemberListVo() {

	}

	public String getMemberId() {
		return memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public MemberLevel getLevel() {
		return level;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public void setLevel(MemberLevel level) {
		this.level = level;
	}

	public String getMemberDept() {
		return memberDept;
	}

	public void setMemberDept(String memberDept) {
		this.memberDept = memberDept;
	}

	/**
	 * Uses no instance state: 1 gives OWNER, 2 gives ADMIN, and 3 or any other code, such as 0 or
	 * 7, gives LEAGUER, so it never returns null.
	 */
	public MemberLevel getEntityLevel(int value) {
		MemberLevel entityLevel = null;
		switch (value) {
		case 1:
			entityLevel = MemberLevel.OWNER;
			break;
		case 2:
			entityLevel = MemberLevel.ADMIN;
			break;
		case 3:
			entityLevel = MemberLevel.LEAGUER;
			break;
		default:
			entityLevel = MemberLevel.LEAGUER;
			break;
		}
		return entityLevel;
	}

	/**
	 * Orders by ascending level value, so Collections.sort puts the lowest value first; both
	 * members must have a level set, because getLevel() is dereferenced without a null check and
	 * the no-argument constructor leaves level null.
	 */
	@Override
	public int compareTo(MemberListVo another) {
		Integer val1 = this.getLevel().getValue();
		Integer val2 = another.getLevel().getValue();
		return val1.compareTo(val2);
	}

}
