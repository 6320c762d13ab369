/*
 * Contact list kinds, each with a fixed integer code used by adapters and click checks.
 */
package com.velnevik.icolleague2.cmp.mycontacts.fragment;

public enum ContactType {
    COMMON_USE(1), DEPARTMENT(2), GROUP(3), DISCUSS(4), COMPANY(5);

    private int val;

    public int getVal() {
        return val;
    }

    private ContactType(int v) {
        val = v;
    }
}
