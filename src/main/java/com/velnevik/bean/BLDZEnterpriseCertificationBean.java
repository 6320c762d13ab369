/*
 * Holds one certification record for a business: the certificate's type, number and authority, a
 * validity range from certBegin to certEnd kept as strings, status flags, and the attached files.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZEnterpriseCertificationBean implements Serializable{
  public List<BLDZFileBean> files;
  public String certEnd;
  public String certBegin;
  public String certAuthority;
  public String bizId;
  public String certType;
  public String id;
  public String certNum;
  public String certConfirmFlag;
  public String authType;
  public String status;
  public String certName;
  public String certNature;
}
