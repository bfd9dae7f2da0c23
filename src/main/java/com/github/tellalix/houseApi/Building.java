package com.github.tellalix.houseApi;

import lombok.Data;

/**
 * One building (楼栋) of a project.
 */
@Data
public class Building {
    String buildingId;
    String buildingName;
}
