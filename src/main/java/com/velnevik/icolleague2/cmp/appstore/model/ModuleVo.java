package com.velnevik.icolleague2.cmp.appstore.model;

import java.io.Serializable;

/**
 * 应用所属的模块（桌面分组）
 */
public class ModuleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String moduleCode;
	private String moduleName;
	private int sort;

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
