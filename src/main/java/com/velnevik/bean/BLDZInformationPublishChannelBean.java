/*
 * Holds one channel offered for publishing: its id, code and name.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZInformationPublishChannelBean implements Serializable {
    public String channelId;//600
    public String channelCode;//600
    public String channelName;//200

    public BLDZInformationPublishChannelBean() {
    }
}
