/*
 * Holds one district record from the area lookup; Lombok's @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.github.tellalix.houseApi;

import lombok.Data;

@Data
public class Area2 {
    String areaId;
    String areaName;
    String areaZipCode;
    /**
     * 城市ID
     */
    String cityId;
    /**
     * 城市邮编
     */
    String cityZipCode;
    /**
     * 省ID
     */
    String provinceId;
}
