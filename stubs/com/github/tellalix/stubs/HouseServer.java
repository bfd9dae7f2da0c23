package com.github.tellalix.stubs;

import cn.hutool.core.io.IoUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the remote house-valuation service, for the tests and the example: it answers the
 * signed POSTs of HouseApi on 127.0.0.1 from the data in stubs/house-data.json.
 */
public class HouseServer {

    public static final String DATA = "stubs/house-data.json";

    private final JSONObject data = JSONUtil.readJSONObject(new File(DATA), StandardCharsets.UTF_8);
    private final HttpServer server;

    /**
     * Starts on 127.0.0.1 at the port, or at any free one for 0.
     */
    public HouseServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String appId() {
        return data.getJSONObject("app").getStr("appId");
    }

    public String appKey() {
        return data.getJSONObject("app").getStr("appKey");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = JSONUtil.createObj();
        try {
            JSONObject request = JSONUtil.parseObj(IoUtil.readUtf8(exchange.getRequestBody()));
            checkSignature(request);
            JSONObject body = request.getJSONObject("body");
            Object result = answer(exchange.getRequestURI().getPath(), body == null ? new JSONObject() : body);
            reply.set("code", 0).set("errmsg", "请求成功").set("body", JSONUtil.toJsonStr(result));
        } catch (Fail e) {
            reply.set("code", e.code).set("errmsg", e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void checkSignature(JSONObject request) {
        String appId = request.getStr("appId");
        if (!appId().equals(appId)) {
            throw new Fail(4011, "应用没有注册");
        }
        String[] values = {appId, request.getStr("uuid", ""), request.getStr("timestamp", ""), appKey()};
        Arrays.sort(values);
        if (!SecureUtil.md5(String.join("", values)).equals(request.getStr("signature"))) {
            throw new Fail(4010, "签名不合法");
        }
    }

    private Object answer(String path, JSONObject body) {
        switch (path) {
            case "/district/regiontree_name":
                return tree();
            case "/district/province":
                return list("provinces", null, null);
            case "/district/city":
                return list("cities", "provinceId", required(body, "provinceId"));
            case "/district/area":
                return list("areas", "cityId", required(body, "cityId"));
            case "/property/project":
                String areaId = body.getStr("areaId");
                String key = body.getStr("key", "");
                return list("projects", "cityId", cityId(body)).stream()
                        .filter(project -> project.getStr("projectName").contains(key))
                        .filter(project -> areaId == null || areaId.equals(project.getStr("areaId")))
                        .limit(body.getInt("items", Integer.MAX_VALUE))
                        .collect(Collectors.toList());
            case "/property/building":
                return list("buildings", "projectId", required(body, "projectId"));
            case "/property/floor":
                return list("houses", "buildingId", required(body, "buildingId")).stream()
                        .map(house -> house.getInt("floor")).distinct().sorted()
                        .collect(Collectors.toList());
            case "/property/house":
                return list("houses", "buildingId", required(body, "buildingId"));
            case "/enquiry/auto_evaluate":
                return evaluate(body);
            default:
                throw new Fail(4003, "服务不匹配");
        }
    }

    /**
     * The provinces, each with its cities, each with its areas.
     */
    private List<JSONObject> tree() {
        return list("provinces", null, null).stream().map(province -> {
            List<JSONObject> cities = list("cities", "provinceId", province.getStr("provinceId")).stream()
                    .map(city -> new JSONObject(city).set("areas", list("areas", "cityId", city.getStr("cityId"))))
                    .collect(Collectors.toList());
            return new JSONObject(province).set("cities", cities);
        }).collect(Collectors.toList());
    }

    /**
     * The project's unit price, and with a buildArea the total price too.
     */
    private JSONObject evaluate(JSONObject body) {
        String projectId = required(body, "projectId");
        JSONObject project = list("projects", "cityId", cityId(body)).stream()
                .filter(candidate -> projectId.equals(candidate.getStr("projectId")))
                .findFirst()
                .orElseThrow(() -> new Fail(4002, "没有楼盘 " + projectId));
        BigDecimal unitPrice = project.getBigDecimal("unitPrice");
        JSONObject result = JSONUtil.createObj()
                .set("serialNo", body.getStr("serialNo"))
                .set("projectId", projectId)
                .set("unitPrice", unitPrice);
        String buildArea = body.getStr("buildArea");
        if (buildArea != null) {
            result.set("totalPrice", unitPrice.multiply(new BigDecimal(buildArea)));
        }
        return result;
    }

    /**
     * The body's cityId, or else the id of the city that its cityZipCode names.
     */
    private String cityId(JSONObject body) {
        String zipCode = body.getStr("cityZipCode");
        if (body.getStr("cityId") != null || zipCode == null) {
            return required(body, "cityId");
        }
        return list("cities", "cityZipCode", zipCode).stream().findFirst()
                .orElseThrow(() -> new Fail(4002, "没有城市 " + zipCode)).getStr("cityId");
    }

    /**
     * The records of the data file's list whose field key is value; all of them for a null key.
     */
    private List<JSONObject> list(String name, String key, String value) {
        return data.getJSONArray(name).stream()
                .map(JSONObject.class::cast)
                .filter(record -> key == null || value.equals(record.getStr(key)))
                .collect(Collectors.toList());
    }

    private static String required(JSONObject body, String key) {
        String value = body.getStr(key);
        if (value == null) {
            throw new Fail(4002, "参数不合法: 缺少 " + key);
        }
        return value;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
