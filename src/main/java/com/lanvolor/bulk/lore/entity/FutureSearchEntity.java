/*
 * Holds a list of FutureSearchItemEntity results, each with a name, a code and a list of key-value
 * TagBean pairs. Every type here implements Serializable.
 */
package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

//期货搜索
public class FutureSearchEntity extends CommEntity implements Serializable {

    public List<FutureSearchItemEntity> data;

    public List<FutureSearchItemEntity> getData() {
        return data;
    }

    public void setData(List<FutureSearchItemEntity> data) {
        this.data = data;
    }

    public static class FutureSearchItemEntity implements Serializable {
        //期货名称
        public String dataFutureClassName;
        //期货编号
        public String dataFutureClass;
        //下属独立期货
        public List<TagBean> list;

        /**
         * A non-static inner class, so each TagBean needs an enclosing FutureSearchItemEntity
         * instance and is serialized along with it.
         */
        public class TagBean implements Serializable {

            public String key;
            public String value;
        }
    }
}
