package com.lanvolor.bulk.common.http;

import com.ralvato.framework.base.CommEntity;

/**
 * Answer of the login request; the session token itself comes in the response header.
 */
public class UserEntity extends CommEntity {
}
