package com.velnevik.bean;

public class BLDZFileBean {
  /** 业务ID，资源ID和公司ID 直接付值就行*/
  public String bizId;
  /** 业务类型,产品传 PRODUCT,公司传 MEMBER*/
  public String bizType;
  /** 文件保存路径*/
  public String storePath;
  /** 文件名*/
  public String fileName;
  /** 文件缩放类型,png或jpg  NULL值不传 格式为字符串，如 "jpg,png"*/
  public String fileExt;
  /** 文件保存名称*/
  public String storeName;
  /**
   * Raw file bytes, carried alongside the storage path and name.
   */
  public byte[] content;
  public String fileId;
}
