/*
 * Carries a base response whose data field holds a list of plain strings.
 */
package com.velnevik.response;

import java.util.List;

public class BLDZInformationPublishUploadResponse extends BLDZBaseResponse {
    public List<String> data;
}
