/*
 * Declares an empty cloud disk controller interface with no methods to implement.
 */
package com.velnevik.icolleague2.cmp.clouddisk.controller;

public interface ICloudDiskController {

}
