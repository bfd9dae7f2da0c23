/*
 * Runs the client end to end against a HouseServer started on a free local port, then stops that
 * server in a finally block. Each query takes its input from the first item the query before it
 * returned: region tree, then province, city, projects, buildings, floors, houses and finally a
 * valuation. Because every step calls get(0), any empty list in the served data ends the run with
 * an IndexOutOfBoundsException.
 */
package com.github.tellalix;

import cn.hutool.json.JSONObject;

import com.github.tellalix.houseApi.Building;
import com.github.tellalix.houseApi.HouseApi;
import com.github.tellalix.houseApi.Project;
import com.github.tellalix.houseApi.PropertyService;
import com.github.tellalix.houseApi.Province;
import com.github.tellalix.json.Arr;
import com.github.tellalix.stubs.HouseServer;

import java.util.List;

/**
 * The library's example, against the stand-in service of stubs/: {@code mvn -B -q test-compile exec:java}
 */
public class HouseApiExample {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the server take any free port, so url() has to be read back from it.
        HouseServer server = new HouseServer(0);
        try {
            // The URL, appId and appKey all come from the running server, so the signed requests
            // match what it checks.
            HouseApi api = HouseApi.builder()
                    .clientId("example")
                    .url(server.url())
                    .appId(server.appId())
                    .appKey(server.appKey())
                    .build();

            // The tree nests each province's cities and each city's areas, so province and city
            // below are read from it without further calls.
            List<Province> tree = api.districtService().regiontreeName();
            System.out.println("region tree: " + tree);
            Province province = tree.get(0);
            // These calls print the cities and areas fetched on their own, beside the copies
            // nested in the tree.
            System.out.println("cities of " + province.getProvinceName() + ": " + api.districtService().city(province.getProvinceId()));
            Province.City city = province.getCities().get(0);
            System.out.println("areas of " + city.getCityName() + ": " + api.districtService().area(city.getCityId()));

            PropertyService property = api.propertyService();
            // Only the city id and the name text 青石 are given; the three nulls leave those
            // arguments unset.
            List<Project> projects = property.project(city.getCityId(), null, null, null, "青石");
            System.out.println("projects named 青石: " + projects);
            Project project = projects.get(0);
            // The city id is passed as well as the project id.
            List<Building> buildings = property.building(city.getCityId(), null, project.getProjectId(), null);
            System.out.println("buildings of " + project.getProjectName() + ": " + buildings);
            Building building = buildings.get(0);
            System.out.println("floors of " + building.getBuildingName() + ": " + property.floor(city.getCityId(), null, building.getBuildingId(), null));
            // The cast holds only when the reply is a JSON array; any other result throws
            // ClassCastException here.
            Arr houses = (Arr) property.house(city.getCityId(), null, building.getBuildingId());
            System.out.println("houses of " + building.getBuildingName() + ": " + houses);

            // House fields are read with getStr, so floor and buildArea reach autoEvaluate as
            // text, as the tests also pass them.
            JSONObject house = houses.getJSONObject(0);
            System.out.println("valuation of house " + house.getStr("houseName") + ": " + api.enquiryService().autoEvaluate(
                    city.getCityId(), null, project.getProjectId(), project.getProjectName(),
                    house.getStr("floor"), null, house.getStr("buildArea"),
                    building.getBuildingId(), building.getBuildingName(), house.getStr("houseId"), house.getStr("houseName")));
        } finally {
            // Runs even when a step throws, so the port is released.
            server.stop();
        }
    }
}
