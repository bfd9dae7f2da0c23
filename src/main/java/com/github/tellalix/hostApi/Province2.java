/*
 * Holds one province record mapped by AreaService.province; its provinceId feeds city lookups.
 */
package com.github.tellalix.hostApi;

import lombok.Data;

@Data
public class Province2{
    String provinceId;
    String provinceName;
    String provinceAlias;
    String provinceZipCode;
}
