/*
 * Server stand-in (see MallServer): the farming services. Depots and their prices near a point (the
 * home area's "indicativePrices"), the farmer's sale form data, grain sale orders (create, list,
 * cancel while pending) and the nearest granary; seeds suited to a place, whose accumulated temperature
 * and frost-free days follow from its latitude.
 * State keys: sellFoodOrders, seeds.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallserver.MallServer.now;
import static mallserver.MallServer.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FarmEndpoints {

    static final String CONTROLLER = "/zl/ForWeiXinAppController/";
    static final String[] RECEIVING = {"上门收粮", "自送粮库"};

    static void register(MallServer mall) {
        registerSeeds(mall);
        // 附近粮库的收购价，由近到远
        mall.put(CONTROLLER + "queryDepotPriceList.json", (state, p) -> {
            String graintype = p.get("zlGrainDepotInfo.graintype");
            List<JsonObject> depots = new ArrayList<>();
            for (JsonObject depot : byDistance(state, p.get("gpsy"), p.get("gpsx"))) {
                if (graintype == null || "0".equals(graintype) || graintype.equals(text(depot, "graintype"))) {
                    JsonObject row = depot.deepCopy();
                    row.addProperty("price", text(depot, "indicativeprice"));
                    depots.add(row);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", MallServer.page(depots, p));
            return answer;
        });

        // 离卖粮地点最近的粮库
        mall.put(CONTROLLER + "getNearestGranary.json", (state, p) -> {
            List<JsonObject> depots = byDistance(state, p.get("zlGrainDepotInfo.gpsy"), p.get("zlGrainDepotInfo.gpsx"));
            JsonObject answer = MallServer.reply(!depots.isEmpty(), depots.isEmpty() ? "附近暂无粮库" : "");
            answer.add("data", depots.isEmpty() ? null : depots.get(0));
            return answer;
        });

        // 卖粮表单的农户信息
        mall.put(CONTROLLER + "getFarmerInfoForsellfood.json", (state, p) -> {
            JsonObject user = LoginEndpoints.user(state, "farmerid", p.get("zlFarmerInfo.farmerid"));
            JsonObject answer = MallServer.reply(user != null, user == null ? "用户不存在" : "");
            answer.add("data", user == null ? null : farmer(user));
            return answer;
        });

        // 提交卖粮订单
        mall.put(CONTROLLER + "saveFarmerOrder.json", (state, p) -> {
            String prefix = "zlFarmerOrder.";
            JsonObject depot = MallServer.find(state.getAsJsonArray("indicativePrices"), "depotid", p.get(prefix + "neardepotid"));
            if (LoginEndpoints.user(state, "farmerid", p.get("userid")) == null) {
                return MallServer.reply(false, "请先登录");
            }
            if (depot == null) {
                return MallServer.reply(false, "请选择收购粮库");
            }
            JsonArray orders = state.getAsJsonArray("sellFoodOrders");
            JsonObject order = new JsonObject();
            String id = "" + (orders.size() + 1);
            order.addProperty("orderid", id);
            order.addProperty("ordernum", "ML" + now().replaceAll("[^0-9]", "") + id);
            order.addProperty("farmerid", p.get("userid"));
            for (String key : new String[]{"category", "estimate", "orderprice", "receivingmethod", "transportmethod",
                    "farmertype", "farmername", "farmertel", "farmeraddress", "province", "city", "district", "cardid",
                    "gpsx", "gpsy", "sort"}) {
                order.addProperty(key, p.getOrDefault(prefix + key, ""));
            }
            order.addProperty("receivingmethodname", "1".equals(p.get(prefix + "receivingmethod")) ? RECEIVING[1] : RECEIVING[0]);
            order.addProperty("depotid", text(depot, "depotid"));
            order.addProperty("depotname", text(depot, "depotname"));
            order.addProperty("ctime", now());
            setStatus(order, "0");
            orders.add(order);
            JsonObject answer = MallServer.reply(true, "卖粮订单提交成功");
            answer.addProperty("orderid", id);
            answer.addProperty("ordernum", order.get("ordernum").getAsString());
            return answer;
        });

        // 我的卖粮订单，最新的在前
        mall.put(CONTROLLER + "getZlFarmerOrderByfarmerid.json", (state, p) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("sellFoodOrders")) {
                if (text(e.getAsJsonObject(), "farmerid").equals(p.get("farmerid"))) {
                    mine.add(0, e.getAsJsonObject());
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", MallServer.page(mine, p));
            return answer;
        });

        mall.put(CONTROLLER + "getZlFarmerOrderById.json", (state, p) -> {
            JsonObject order = order(state, p.get("orderid"));
            JsonObject answer = MallServer.reply(order != null, order == null ? "订单不存在" : "");
            answer.add("data", order);
            return answer;
        });

        // 取消订单：只有待收购（0）的订单能取消
        mall.put(CONTROLLER + "cancelOrder.json", (state, p) -> {
            JsonObject order = order(state, p.get("zlFarmerOrder.orderid"));
            if (order == null || !"0".equals(text(order, "orderstatus"))) {
                return MallServer.reply(false, "该订单不能取消");
            }
            setStatus(order, p.getOrDefault("zlFarmerOrder.orderstatus", "-1"));
            return MallServer.reply(true, "订单已取消");
        });
    }

    /** Seeds for a place: the region's climate and the best suited seeds (by place and crop, or a custom range). */
    static void registerSeeds(MallServer mall) {
        mall.put(CONTROLLER + "querySeedsDataForAPP.json", (state, p) -> {
            double lat = latitude(p);
            List<JsonObject> seeds = seeds(state, p.get("graintype"), p.get("zlLandareaInfo.geologicaltype"),
                    0, temperature(lat), 0, days(lat));
            JsonObject data = MallServer.page(seeds, Collections.singletonMap("processor.pageSize", "3"));
            int temperature = temperature(lat);
            data.addProperty("zone", temperature >= 2700 ? "第一积温带" : temperature >= 2500 ? "第二积温带"
                    : temperature >= 2300 ? "第三积温带" : temperature >= 2100 ? "第四积温带" : "第五积温带");
            data.addProperty("temperature", "" + temperature);
            data.addProperty("days", "" + days(lat));
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", data);
            return answer;
        });
        mall.put(CONTROLLER + "querySeedsDataForWxByCustom.json", (state, p) -> {
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", MallServer.page(seeds(state, p.get("graintype"), p.get("zlLandareaInfo.geologicaltype"),
                    MallServer.param(p, "dtemperature"), MallServer.param(p, "utemperature"),
                    MallServer.param(p, "days"), MallServer.param(p, "udays")), Collections.<String, String>emptyMap()));
            return answer;
        });
        mall.put(CONTROLLER + "querySeedsDataForWxMore.json", (state, p) -> {
            double lat = latitude(p);
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", MallServer.page(seeds(state, p.get("graintype"), null, 0, temperature(lat), 0, days(lat)), p));
            return answer;
        });
    }

    private static double latitude(java.util.Map<String, String> p) {
        try {
            return Double.parseDouble(p.get("zlLandareaInfo.latitude"));
        } catch (RuntimeException e) {
            return 45;
        }
    }

    /** Accumulated temperature (℃, ≥10℃ days) and frost-free days fall as one goes north. */
    private static int temperature(double latitude) {
        return (int) Math.round(2900 - (latitude - 43) * 250);
    }

    private static int days(double latitude) {
        return (int) Math.round(150 - (latitude - 43) * 10);
    }

    /** The crop's seeds for the soil whose needed temperature and growth days lie in the ranges, warmest first. */
    private static List<JsonObject> seeds(JsonObject state, String graintype, String soil, int minTemperature,
                                          int maxTemperature, int minDays, int maxDays) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("seeds")) {
            JsonObject seed = e.getAsJsonObject();
            int temperature = seed.get("temperature").getAsInt();
            int days = seed.get("ggrowth").getAsInt();
            if ((graintype == null || graintype.equals(text(seed, "graintype")))
                    && (soil == null || soil.isEmpty() || QaEndpoints.contains(seed.getAsJsonArray("soils"), soil))
                    && temperature >= minTemperature && temperature <= maxTemperature && days >= minDays && days <= maxDays) {
                found.add(seed);
            }
        }
        found.sort((a, b) -> b.get("temperature").getAsInt() - a.get("temperature").getAsInt());
        return found;
    }

    private static void setStatus(JsonObject order, String status) {
        order.addProperty("orderstatus", status);
        order.addProperty("orderstatustarget", "0".equals(status) ? "待收购" : "-1".equals(status) ? "已取消" : "已完成");
    }

    private static JsonObject order(JsonObject state, String orderid) {
        return MallServer.find(state.getAsJsonArray("sellFoodOrders"), "orderid", orderid);
    }

    private static JsonObject farmer(JsonObject user) {
        JsonObject farmer = new JsonObject();
        for (String key : new String[]{"farmerid", "farmername", "tel", "cardid", "province", "city", "district", "address"}) {
            farmer.addProperty(key, text(user, key));
        }
        return farmer;
    }

    /** The depots, nearest first, each with its distance in km from (lat, lon); none when the point is unknown. */
    private static List<JsonObject> byDistance(JsonObject state, String lat, String lon) {
        List<JsonObject> depots = new ArrayList<>();
        try {
            double y = Double.parseDouble(lat);
            double x = Double.parseDouble(lon);
            for (JsonElement e : state.getAsJsonArray("indicativePrices")) {
                JsonObject depot = e.getAsJsonObject().deepCopy();
                double dy = (depot.get("gpsy").getAsDouble() - y) * 111;
                double dx = (depot.get("gpsx").getAsDouble() - x) * 111 * Math.cos(Math.toRadians(y));
                depot.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f", Math.sqrt(dx * dx + dy * dy)));
                depots.add(depot);
            }
        } catch (RuntimeException e) {
            return depots;
        }
        depots.sort((a, b) -> Double.compare(Double.parseDouble(a.get("distance").getAsString()),
                Double.parseDouble(b.get("distance").getAsString())));
        return depots;
    }
}
