/*
 * Response whose data is a list of plain strings.
 */
package com.velnevik.response;

import java.util.List;

public class BLDZBackParticipleResponse extends BLDZBaseResponse {
    public List<String> data;
}
