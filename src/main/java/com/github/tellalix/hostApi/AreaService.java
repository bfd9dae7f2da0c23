/*
 * Wraps the district endpoints of HouseApi: each method posts a JSON object to one path through
 * doPostWithArr, which adds the signing fields and unwraps the response, then maps the returned
 * array onto a typed list. Calls go top-down: a provinceId from province() feeds city(), and a
 * cityId from city() feeds area().
 */
package com.github.tellalix.hostApi;

import com.github.tellalix.houseApi.Province;
import com.github.tellalix.json.Arr;
import com.github.tellalix.json.Json;
import com.github.tellalix.json.TypeReference;

import java.util.List;

public class AreaService {

    private HouseApi api;

    private static final String
            REGIONTREE_NAME = "/district/regiontree_name",
            PROVINCE = "/district/province",
            CITY = "/district/city",
            AREA = "/district/area"
    ;

    public List<Province> regiontreeName(String clientId) {
        Arr list = api.doPostWithArr(REGIONTREE_NAME, Json.o("clientId", clientId));
        return Json.cast(list, new TypeReference<List<Province>>(){});
    }

    public List<Province2> province() {
        Arr list = api.doPostWithArr(PROVINCE, Json.o());
        return Json.cast(list, new TypeReference<List<Province2>>(){});
    }

    public List<City2> city(String provinceId) {
        // City and area lookups nest their id inside a body object, unlike the other two calls.
        Arr list = api.doPostWithArr(CITY, Json.o("body", Json.o("provinceId", provinceId)));
        return Json.cast(list, new TypeReference<List<City2>>(){});
    }

    public List<Area2> area(String cityId) {
        Arr list = api.doPostWithArr(AREA, Json.o("body", Json.o("cityId", cityId)));
        return Json.cast(list, new TypeReference<List<Area2>>(){});
    }

    public AreaService(HouseApi api){
        this.api = api;
    }

}
