/*
 * Carries one city record returned by the per-province city lookup, with getters, setters, equals,
 * hashCode and toString generated by Lombok's @Data.
 */
package com.github.tellalix.houseApi;

import lombok.Data;

@Data
public class City2 {
    /**
     * 区县ID
     */
    String areaId;
    /**
     * 城市别名
     */
    String cityAlias;
    /**
     * 城市ID
     */
    String cityId;
    /**
     * 城市名称
     */
    String cityName;
    /**
     * 城市邮编
     */
    String cityZipCode;
    /**
     * 省ID
     */
    String provinceId;
    /**
     * 省邮政编码
     */
    String provinceZipCode;
}
