/*
 * Signed client for the house data service that hands out lazily created district, property and
 * enquiry services, all sharing one POST routine. Each request gets a random id, a millisecond
 * timestamp, the app and client ids and an MD5 signature. A non-zero result code, or any send or
 * parse error, reaches callers as RequestFailedException.
 */
package com.github.tellalix.houseApi;

import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpUtil;

import com.github.tellalix.json.Arr;
import com.github.tellalix.json.Json;
import com.github.tellalix.json.Obj;

import lombok.Builder;

import java.util.Arrays;

@Builder
public class HouseApi {
    
    /**
     * Shared monitor for the three lazy accessors, so each service object is created at most once
     * per client.
     */
    private final Object lock = new Object[0];
    private String clientId; // 客户端号
    private String url; // 请求url
    private String appId; // appId
    private String appKey; // appKey
    private DistrictService areaService;
    private PropertyService propertyService;
    private EnquiryService enquiryService;

    /**
     * <b>方法功能: </b>获取地区接口类 <br>
     */
    public DistrictService districtService() {
        synchronized (lock) {
            if(areaService == null){
                areaService = new DistrictService(this);
            }
            return areaService;
        }
    }

    /**
     * <b>方法功能: </b>获取房间接口类 <br>
     */
    public PropertyService propertyService() {
        synchronized (lock) {
            if(propertyService == null){
                propertyService = new PropertyService(this);
            }
            return propertyService;
        }
    }

    /**
     * <b>方法功能: </b>获取估价接口类 <br>
     */
    public EnquiryService enquiryService(){
        synchronized (lock){
            if(enquiryService == null){
                enquiryService = new EnquiryService(this);
            }
            return enquiryService;
        }
    }

    protected Arr doPostWithArr(String url, Obj params) {
        // The cast sits outside doPost's try block, so a reply of the wrong JSON shape throws
        // ClassCastException unwrapped.
        return (Arr)doPost(url, params);
    }

    protected Obj doPostWithObj(String url, Obj params) {
        return (Obj)doPost(url, params);
    }

    private Object doPost(String url, Obj params){
        String uuid = IdUtil.objectId(); // 随机生成uuid
        long timestamp = System.currentTimeMillis();// 时间戳
        params.put("uuid",uuid);
        params.put("timestamp", timestamp);
        params.put("appId", appId);
        params.put("signature",signature(uuid, timestamp));
        params.put("clientId", clientId);
        try {
            String body = HttpUtil.createPost(getUrl(url))
                    .header("content-type", "application/json; charset=utf-8")
                    .body(params.toString())
                    .execute()
                    .body();
            Response res = Json.cast(Json.parse(body), Response.class);
            // This throw lands in the catch below, so callers receive it as the cause of a
            // RequestFailedException.
            if(res.getCode() != 0){
                throw new RequestErrorException(res.getCode(), res.getErrmsg());
            }
            // Only the reply's body field is returned, parsed again as JSON into an array or an
            // object.
            return Json.parse(res.getBody());
        }catch (Exception e){
            throw new RequestFailedException(getUrl(url), e);
        }
    }

    private String getUrl(String path){
        // Joins the base URL and the path with no separator, so a base ending in a slash yields a
        // double slash.
        return String.format("%s%s", this.url, path);
    }

    /**
     * <b>方法功能: </b>按照接口文档签名规则获取签名 <br>
     *
     * @param uuid      随机标识
     * @param timestamp 时间戳
     * @return 签名信息
     */
    private String signature(String uuid, long timestamp) {
        String[] arr = Json.a(appId, uuid, timestamp+"", appKey).toArray(new String[0]);
        // Sorting makes the result independent of field order. For values b, a, d and c, the MD5
        // is taken of abcd.
        Arrays.sort(arr);
        return SecureUtil.md5(String.join("", arr));
    }
}
