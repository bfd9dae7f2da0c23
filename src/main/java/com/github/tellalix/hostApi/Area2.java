/*
 * Holds one district record that AreaService.area maps from a JSON array.
 */
package com.github.tellalix.hostApi;

import lombok.Data;

@Data
public class Area2{
    String areaId;
    String areaName;
    String areaZipCode;
    String cityId;
    String cityZipCode;
    String provinceId;
}
