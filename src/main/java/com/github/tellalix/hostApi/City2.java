/*
 * Holds one city record mapped by AreaService.city; provinceId links it upward to Province2.
 */
package com.github.tellalix.hostApi;

import lombok.Data;

@Data
public class City2 {
    String areaId;
    String cityAlias;
    String cityId;
    String cityName;
    String cityZipCode;
    String provinceId;
    String provinceZipCode;
}
