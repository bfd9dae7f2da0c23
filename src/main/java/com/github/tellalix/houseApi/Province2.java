/*
 * Carries one province record from the province list, with Lombok-generated accessors.
 */
package com.github.tellalix.houseApi;

import lombok.Data;

@Data
public class Province2 {
    String provinceId;
    String provinceName;
    String provinceAlias;
    String provinceZipCode;
}
