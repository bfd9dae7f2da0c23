/*
 * Reports a non-zero result code from the service, putting a Chinese description from a fixed code
 * table in front of the server's message.
 */
package com.github.tellalix.houseApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestErrorException extends RuntimeException {

    private static final Map<Integer, String> codeMap = new ConcurrentHashMap() {{
        put("-1", "系统繁忙");
        put("0", "请求成功");
        put("1", "操作失败");
        put("4001", "用户名或密码有误");
        put("4002", "参数不合法");
        put("4003", "服务不匹配");
        put("4004", "没有权限");
        put("4005", "版本已超过服务期");
        put("4006", "用户已存在");
        put("4007", "原始密码有误");
        put("4008", "拒绝请求");
        put("4009", "Token无效");
        put("4010", "签名不合法");
        put("4011", "应用没有注册");
    }};

    public RequestErrorException(int code, String msg){
        // The code is turned into its decimal string to match the keys. For example, 4010 gives
        // the invalid-signature text, and a code not in the table prints null before the colon.
        super(String.format("%s: %s", codeMap.get(code + ""), msg));
    }
}
