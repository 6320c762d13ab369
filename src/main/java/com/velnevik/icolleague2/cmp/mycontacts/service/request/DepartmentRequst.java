package com.velnevik.icolleague2.cmp.mycontacts.service.request;

import com.velnevik.icolleague2.utils.ConfigUtil;

public class DepartmentRequst extends UidFormRequst {

    /**
     * Asks for the sub-departments and users of one department; an empty deptId asks for the
     * company root.
     */
    public DepartmentRequst(String deptId) {
        super(ConfigUtil.getInst().getDepsListUrl(), "deptId", deptId);
    }
}
