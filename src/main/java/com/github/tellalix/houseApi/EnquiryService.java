/*
 * Requests an automatic valuation for a property, either from the project alone or with building,
 * floor and house details added. Each call generates a fresh ObjectId-style serial number and
 * posts all fields under a body key. The parsed reply object is returned as a plain Object.
 */
package com.github.tellalix.houseApi;

import cn.hutool.core.util.IdUtil;

import com.github.tellalix.json.Json;

public class EnquiryService {

    private HouseApi api;

    final static String AUTO_EVALUATE = "/enquiry/auto_evaluate";

    public Object autoEvaluate(String cityId, String cityZipCode, String projectId, String projectName) {
        // Each call generates its own serial number, so two calls do not reuse one.
        String serialNo = IdUtil.objectId();
        return api.doPostWithObj(AUTO_EVALUATE, Json.o(
                "body", Json.o(
                        "cityId", cityId,
                        "cityZipCode", cityZipCode,
                        "projectId", projectId,
                        "projectName", projectName,
                        "serialNo", serialNo
                )
        ));
    }

    /**
     * Calls the same endpoint with building, floor and house fields added. Every value is passed
     * as a string, including the floor counts and the built area.
     */
    public Object autoEvaluate(String cityId, String cityZipCode, String projectId, String projectName, String floor, String totalFloor, String buildArea, String buildingId, String buildingName, String houseId, String houseName) {
        String serialNo = IdUtil.objectId();
        return api.doPostWithObj(AUTO_EVALUATE, Json.o(
                "body", Json.o(
                        "cityId", cityId,
                        "cityZipCode", cityZipCode,
                        "projectId", projectId,
                        "projectName", projectName,
                        "floor", floor,
                        "totalFloor", totalFloor,
                        "buildArea", buildArea,
                        "buildingId", buildingId,
                        "buildingName", buildingName,
                        "houseId", houseId,
                        "houseName", houseName,
                        "serialNo", serialNo
                )
        ));
    }


    public EnquiryService(HouseApi api) {
        this.api = api;
    }
}
