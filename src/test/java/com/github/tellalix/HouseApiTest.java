/*
 * Checks each service of both clients, the houseApi and hostApi packages, against a single
 * HouseServer started once for the whole class. Expected names, ids and prices must match the data
 * that server serves. The helpers build clients with clientId "test", and api() takes the URL and
 * key as arguments, so the failure tests can aim at a closed port or sign with a wrong key.
 */
package com.github.tellalix;

import cn.hutool.core.net.NetUtil;

import com.github.tellalix.hostApi.AreaService;
import com.github.tellalix.houseApi.City2;
import com.github.tellalix.houseApi.DistrictService;
import com.github.tellalix.houseApi.EnquiryService;
import com.github.tellalix.houseApi.HouseApi;
import com.github.tellalix.houseApi.Project;
import com.github.tellalix.houseApi.PropertyService;
import com.github.tellalix.houseApi.Province;
import com.github.tellalix.houseApi.RequestErrorException;
import com.github.tellalix.houseApi.RequestFailedException;
import com.github.tellalix.json.Obj;
import com.github.tellalix.stubs.HouseServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Every call of both clients against the stand-in service of stubs/.
 */
public class HouseApiTest {

    /**
     * Shared by every test; set in startServer and stopped in stopServer.
     */
    private static HouseServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 picks a free port, so the tests do not depend on a fixed one being open.
        server = new HouseServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * appId always comes from the server, so only the URL or the key can make a request fail.
     */
    private static HouseApi api(String url, String appKey) {
        return HouseApi.builder().clientId("test").url(url).appId(server.appId()).appKey(appKey).build();
    }

    /**
     * Fully qualified because both packages define a class named HouseApi; this client always
     * targets the live server.
     */
    private static com.github.tellalix.hostApi.HouseApi hostApi(String appKey) {
        return com.github.tellalix.hostApi.HouseApi.builder()
                .clientId("test").url(server.url()).appId(server.appId()).appKey(appKey).build();
    }

    @Test
    public void districtServiceGivesTheRegions() {
        DistrictService district = api(server.url(), server.appKey()).districtService();
        List<Province> tree = district.regiontreeName();
        // Compares names as an ordered list, so the provinces must come back in the order the
        // server lists them.
        assertEquals(Arrays.asList("东岭省", "西川省"), tree.stream().map(Province::getProvinceName).collect(Collectors.toList()));
        Province.City city = tree.get(0).getCities().get(0);
        assertEquals("青石市", city.getCityName());
        // Index 1 checks that a city holds more than one area, nested in the order served.
        assertEquals("南山区", city.getAreas().get(1).getAreaName());

        assertEquals("西川", district.province().get(1).getProvinceAlias());
        // Province P02 is expected to have exactly one city.
        List<City2> cities = district.city("P02");
        assertEquals(1, cities.size());
        assertEquals("云港市", cities.get(0).getCityName());
        assertEquals("河东区", district.area("C0102").get(0).getAreaName());
    }

    @Test
    public void hostApiAreaServiceGivesTheRegions() {
        AreaService areas = hostApi(server.appKey()).areaService();
        // This client's regiontreeName takes a string argument, unlike DistrictService's.
        assertEquals("白河市", areas.regiontreeName("test").get(0).getCities().get(1).getCityName());
        assertEquals("520000", areas.province().get(1).getProvinceZipCode());
        // P01 has two cities here, so the tree's second city in the first province is 白河市.
        assertEquals(2, areas.city("P01").size());
        assertEquals("A020101", areas.area("C0201").get(0).getAreaId());
    }

    @Test
    public void propertyServiceFindsProjectsBuildingsFloorsAndHouses() {
        PropertyService property = api(server.url(), server.appKey()).propertyService();
        List<Project> projects = property.project("C0101", null, null, null, "青石");
        // City C0101 with the text 青石 gives J001 and J002, in that order.
        assertEquals(Arrays.asList("J001", "J002"), projects.stream().map(Project::getProjectId).collect(Collectors.toList()));
        List<Project> inArea = property.project("C0101", null, "A010102", null, "青石");
        // Adding area A010102 narrows the same search to J002 alone.
        assertEquals(Arrays.asList("J002"), inArea.stream().map(Project::getProjectId).collect(Collectors.toList()));
        // Project is a Lombok @Data class, so equals compares ids and names field by field; naming
        // the city by zip code 510100 instead of id must give the same project.
        assertEquals(inArea, property.project(null, "510100", "A010102", null, "青石"));

        assertEquals("2栋", property.building("C0101", null, "J001", null).get(1).getBuildingName());
        // Floors are distinct and sorted: three houses of B00101 with floors 1 and 3 give [1, 3].
        assertEquals(Arrays.asList(1, 3), property.floor("C0101", null, "B00101", null));
        assertEquals(3, ((List<?>) property.house("C0101", null, "B00101")).size());
    }

    @Test
    public void enquiryServiceValuesAHouse() {
        EnquiryService enquiry = api(server.url(), server.appKey()).enquiryService();
        // With four arguments only a project is valued, so the reply has a unit price and a serial
        // number but no totalPrice key.
        Obj project = (Obj) enquiry.autoEvaluate("C0101", null, "J003", "北湖公馆");
        assertEquals(21000, (int) project.getInt("unitPrice"));
        assertNotNull(project.getStr("serialNo"));
        assertFalse(project.containsKey("totalPrice"));

        Obj house = (Obj) enquiry.autoEvaluate("C0101", null, "J001", "青石花园", "1", "6", "89.5", "B00101", "1栋", "H001011", "101");
        assertEquals(18000, (int) house.getInt("unitPrice"));
        // The total is unit price times area: 18000 × 89.5 = 1611000, compared within 0.001.
        assertEquals(1611000.0, house.getDouble("totalPrice"), 0.001);

        // The city named by its zip code alone.
        assertEquals(21000, (int) ((Obj) enquiry.autoEvaluate(null, "510100", "J003", "北湖公馆")).getInt("unitPrice"));
        // The house valuation must give the same total when the city is named only by zip code.
        Obj byZipCode = (Obj) enquiry.autoEvaluate(null, "510100", "J001", "青石花园", "1", "6", "89.5", "B00101", "1栋", "H001011", "101");
        assertEquals(1611000.0, byZipCode.getDouble("totalPrice"), 0.001);
    }

    @Test
    public void failuresAreWrappedInRequestFailedException() {
        // A wrong key still gets a reply; the client wraps the error reply as a
        // RequestErrorException inside a RequestFailedException.
        RequestFailedException wrongKey = assertThrows(RequestFailedException.class,
                () -> api(server.url(), "wrong-key").districtService().province());
        assertTrue(wrongKey.getCause() instanceof RequestErrorException);
        // The cause's message starts with the server's errmsg text for a bad signature.
        assertTrue(wrongKey.getCause().getMessage().startsWith("签名不合法"));

        // The hostApi client throws its own RequestFailedException class, not the houseApi one.
        com.github.tellalix.hostApi.RequestFailedException hostWrongKey = assertThrows(com.github.tellalix.hostApi.RequestFailedException.class,
                () -> hostApi("wrong-key").areaService().province());
        assertTrue(hostWrongKey.getCause().getMessage().startsWith("签名不合法"));

        // getUsableLocalPort returns a port that is free when it is checked, so nothing is
        // listening there and the connection fails.
        String nowhere = "http://127.0.0.1:" + NetUtil.getUsableLocalPort();
        RequestFailedException unreachable = assertThrows(RequestFailedException.class,
                () -> api(nowhere, server.appKey()).districtService().province());
        // The message must carry the full URL with the service path, so the failing endpoint shows
        // in it.
        assertTrue(unreachable.getMessage().contains(nowhere + "/district/province"));
    }
}
