/*
 * Wraps any failure of one request, keeping the full url and original cause.
 */
package com.github.tellalix.hostApi;

public class RequestFailedException extends RuntimeException {

    public RequestFailedException(String url, Throwable e){
        super(String.format("请求 %s 失败", url), e);
    }

}
