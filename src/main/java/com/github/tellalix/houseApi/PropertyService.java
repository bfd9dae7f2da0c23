/*
 * Wraps the property lookups: projects searched by keyword within a city, the buildings of a
 * project, and the floors and houses of a building. Each method nests its filters under a body key
 * and posts through HouseApi. Projects and buildings are converted to typed lists, while floors
 * and houses come back as the raw parsed array.
 */
package com.github.tellalix.houseApi;

import com.github.tellalix.json.Arr;
import com.github.tellalix.json.Json;
import com.github.tellalix.json.TypeReference;

import java.util.List;

public class PropertyService {
    private HouseApi api;
    private static final String PROJECT = "/property/project";
    private static final String BUILDING = "/property/building";
    private static final String FLOOR = "/property/floor";

    public List<Project> project(String cityId, String cityZipCode, String areaId, String areaZipCode, String key){
        // A null areaId is replaced by Json.undefined instead of being sent as null, and items is
        // always 15.
        Arr items = api.doPostWithArr(PROJECT, Json.o(
                "body", Json.o(
                    "cityId", cityId,
                    "cityZipCode", cityZipCode,
                    "key", key,
                    "areaId", areaId == null ? Json.undefined : areaId,
                    "items", 15
                )
        ));
        return Json.cast(items, new TypeReference<List<Project>>(){});
    }

    public List<Building> building(String cityId, String cityZipCode, String projectId, String key){
        Arr list = api.doPostWithArr(BUILDING, Json.o(
                "body", Json.o(
                    "cityId", cityId,
                    "cityZipCode", cityZipCode,
                    "projectId", projectId
                )
        ));
        return Json.cast(list, new TypeReference<List<Building>>(){});
    }

    public List<?> floor(String cityId, String cityZipCode, String buildingId, String key){
        // Arr is returned directly, so its elements are the parser's own objects rather than
        // mapped beans.
        return api.doPostWithArr(FLOOR, Json.o(
                "body",Json.o(
                    "cityId", cityId,
                    "cityZipCode", cityZipCode,
                    "buildingId", buildingId
                )
        ));
    }

    public Object house(String cityId, String cityZipCode, String buildingId){
        return api.doPostWithArr("/property/house", Json.o(
                "body", Json.o(
                    "cityId", cityId,
                    "cityZipCode", cityZipCode,
                    "buildingId", buildingId
                )
        ));
    }

    public PropertyService(HouseApi api) {
        this.api = api;
    }
}
