/*
 * Wraps the base response with one BLDZCircleHeaderBean in data.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.response.BLDZBaseResponse;

public class BLDZCircleBodyHeaderResponse  extends BLDZBaseResponse  {

    public BLDZCircleHeaderBean data;


}
