package com.github.tellalix.houseApi;

import lombok.Data;

import java.util.List;

/**
 * One province of the region tree, with its cities and their areas.
 */
@Data
public class Province {
    String provinceId;
    String provinceName;
    List<City> cities;

    /**
     * Static, so a bean mapper can create it without an enclosing Province.
     */
    @Data
    public static class City {
        String cityId;
        String cityName;
        List<Area2> areas;
    }
}
