/*
 * Header name shared by request building and by reading the login response.
 */
package com.lanvolor.bulk.common;

public interface Constants {

    String AUTH = "Authorization";//携带在request的head里

}
