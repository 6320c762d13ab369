package com.velnevik.bean;

/**
 * 保证金规则实体
 *
 */
public class BLDZBondBean{
	//--保证金规则方法id
	public String ruleMethodId;
	//--保证金规则方法名称
	public String ruleMethodName;
	//--保证金规则值（根据导储来的公式设定）
	public String ruleValue;
}
