/*
 * Describes one preference entry. Its preferences list holds more entries of this same type, so
 * entries can nest.
 */
package com.velnevik.bean;

import java.util.List;

public class BLDZEnterpriseSetBean {
  public String flag;
  public List<BLDZEnterpriseSetBean> preferences;
  public String prefLevel;
  public String prefId;
  public String prefType;
  public String dataType;
  public String keyword;
  public String parentId;
  public String prefName;
  public String scene;
  public String bizId;
}
