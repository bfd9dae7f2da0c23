package com.github.tellalix.houseApi;

import lombok.Data;

/**
 * One project (楼盘) found by PropertyService.project().
 */
@Data
public class Project {
    String projectId;
    String projectName;
}
