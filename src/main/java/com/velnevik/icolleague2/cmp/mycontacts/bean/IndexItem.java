package com.velnevik.icolleague2.cmp.mycontacts.bean;

/**
 * 索引栏的一项：一个首字母，以及列表中该字母第一行的位置
 */
public class IndexItem {

	private int position;
	private String charactor;

	public IndexItem(int position, String charactor) {
		this.position = position;
		this.charactor = charactor;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getCharactor() {
		return charactor;
	}

	public void setCharactor(String charactor) {
		this.charactor = charactor;
	}
}
