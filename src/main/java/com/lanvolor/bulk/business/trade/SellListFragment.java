/*
 * Declares a class with no fields or methods, so it carries no behaviour.
 */
package com.lanvolor.bulk.business.trade;

public class SellListFragment {

}
