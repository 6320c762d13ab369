/*
 * Holds a list of price-index entries whose value and change are doubles, unlike the string-typed
 * price beans alongside it.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZInfomationPriceWindowAbssmeiList implements Serializable {
    public List<Abssme> list;

    public class Abssme implements Serializable {
        public String smeiClassName;//沪铜|电解铜
        public String smeiDate;//		2019-03-18 00:00:00.0
        public double smeiValue;//	47310
        public double riseFall;//		0.16
    }
}
