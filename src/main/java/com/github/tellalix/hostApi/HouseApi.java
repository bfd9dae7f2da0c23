/*
 * Signed JSON client for the remote district service; areaService() lazily creates the AreaService
 * that calls back into doPostWithArr. doPost adds uuid, timestamp, appId, signature and clientId
 * to the caller's parameters and posts them to the base url plus path. It parses the inner body
 * only when the response code is 0.
 */
package com.github.tellalix.hostApi;

import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpUtil;

import com.github.tellalix.houseApi.Response;
import com.github.tellalix.json.Arr;
import com.github.tellalix.json.Json;
import com.github.tellalix.json.Obj;

import lombok.Builder;

import java.util.Arrays;

@Builder
public class HouseApi {

    /**
     * Monitor for the lazy creation below, so concurrent callers share one AreaService.
     */
    private final Object lock = new Object[0];

    private String clientId;
    private String url;
    private String appId;
    private String appKey;

    private AreaService areaService;
    public AreaService areaService(){
        synchronized (lock){
            if(areaService == null){
                // lazy load
                areaService = new AreaService(this);
            }
            return areaService;
        }
    }

    protected Arr doPostWithArr(String url, Obj params) {
        return (Arr) doPost(url, params);
    }

    protected Obj doPostWithObj(String url, Obj params) {
        return (Obj) doPost(url, params);
    }

    private Object doPost(String url, Obj params){
        String uuid = IdUtil.objectId();
        long timestamp = System.currentTimeMillis();
        params.put("uuid", uuid);
        params.put("timestamp", timestamp);
        params.put("appId", appId);
        // Signed with the same uuid and timestamp sent in this request.
        params.put("signature", signature(uuid, timestamp));
        params.put("clientId", clientId);
        try{
            String body = HttpUtil.createPost(getUrl(url))
                    .header("content-type", "application/json; charset=utf-8")
                    .body(params.toString())
                    .execute()
                    .body();
            Response response = Json.cast(Json.parse(body), Response.class);
            if(response.getCode() != 0){
                throw new RequestErrorException(response.getCode(), response.getErrmsg());
            }
            return Json.parse(response.getBody());
        }catch (Exception e){
            throw new RequestFailedException(getUrl(url), e);
        }

    }

    private String getUrl(String url){
        return String.format("%s%s", this.url, url);
    }

    private String signature(String uuid, long timestamp){
        // Sorting makes the result independent of argument order: appId b1, uuid a2, timestamp 17
        // and key c3 sort to 17a2b1c3 before MD5.
        String[] arr = Json.a(appId, uuid, timestamp + "", appKey).toArray(new String[0]);
        Arrays.sort(arr);
        return SecureUtil.md5( String.join("", arr) );
    }
}
