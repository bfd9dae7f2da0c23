package com.github.tellalix.houseApi;

import lombok.Data;

/**
 * The reply envelope; code 0 is success, and body is the result as JSON text.
 */
@Data
public class Response {
    /**
     * A primitive int, so a reply without code keeps the default 0, which reads as success.
     */
    int code;
    String errmsg;
    String body;
}
