/*
 * Declares an empty marker interface that has no methods of its own.
 */
package com.lanvolor.bulk.business.hybrid;

public interface ActivityDelegate {
}
