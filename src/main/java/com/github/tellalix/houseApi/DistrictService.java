/*
 * Fetches administrative divisions, either as the whole tree in one call or one level at a time,
 * where province ids select cities and city ids select districts. Each method posts through
 * HouseApi and converts the returned array into typed beans.
 */
package com.github.tellalix.houseApi;

import com.github.tellalix.json.Arr;
import com.github.tellalix.json.Json;
import com.github.tellalix.json.TypeReference;

import java.util.List;

public class DistrictService {

    private HouseApi api;
    private static final String REGIONTREE_NAME = "/district/regiontree_name";
    private static final String PROVINCE = "/district/province";
    private static final String CITY = "/district/city";
    private static final String AREA = "/district/area";

    /**
     * <b>方法功能: </b>获取省、市、区县 <br>
     *
     * @return 数据体
     */
    public List<Province> regiontreeName() {
        Arr list = api.doPostWithArr(REGIONTREE_NAME, Json.o());
        // The anonymous TypeReference subclass keeps the generic element type, so the array can be
        // mapped to Province beans.
        return Json.cast(list, new TypeReference<List<Province>>(){});
    }

    public List<Province2> province() {
        Arr list = api.doPostWithArr(PROVINCE, Json.o());
        return Json.cast(list, new TypeReference<List<Province2>>(){});
    }

    public List<City2> city(String provinceId) {
        // The filter sits under a body key, and HouseApi adds the signing fields next to it.
        Arr list = api.doPostWithArr(CITY, Json.o(
                "body", Json.o(
                        "provinceId", provinceId
                )
        ));
        return Json.cast(list, new TypeReference<List<City2>>(){});
    }

    public List<Area2> area(String cityId) {
        Arr list = api.doPostWithArr(AREA, Json.o(
                "body", Json.o(
                        "cityId", cityId
                )
        ));
        return Json.cast(list, new TypeReference<List<Area2>>(){});
    }

    public DistrictService(HouseApi api) {
        this.api = api;
    }
}
