/*
 * Wraps any exception raised while calling an endpoint, naming the full URL in the message.
 */
package com.github.tellalix.houseApi;

public class RequestFailedException extends RuntimeException{

    public RequestFailedException(String url, Throwable e) {
        super(String.format("请求 %s 失败", url), e);
    }
}
