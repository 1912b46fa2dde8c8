/*
 * Server stand-in, points area (see MallServer): daily sign-in and the points mall. A user's points
 * balance is "integral" on the user (state "users"); every change is written to "integralLogs".
 * Sign-in days are kept per user in "signins" ("yyyy-MM-dd"); the points goods are
 * "integralGoods" and the redemptions "integralGoodsOrders".
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

class IntegralEndpoints {

    /** Sign-in points grow by one for each day in a row, up to this many. */
    static final int MAX_SIGN_POINTS = 7;

    static void register(MallServer mall) {
        // 打开签到页：今天和本月已签到的日期
        mall.put("/zl/AppFarmerInfoController/getClickSigninAndDaysList.json", (state, params) -> {
            JsonObject answer = signDays(state, params.get("zlSigninIntegration.farmerid"), YearMonth.now());
            answer.addProperty("nowtime", LocalDate.now().toString());
            return answer;
        });
        // 某月已签到的日期（ctime 形如 "2017-3"）
        mall.put("/zl/AppFarmerInfoController/querySigninAndDaysListByMonth.json", (state, params) -> {
            String ctime = params.get("zlSigninIntegration.ctime");
            JsonObject answer = signDays(state, params.get("zlSigninIntegration.farmerid"),
                    YearMonth.parse(ctime, DateTimeFormatter.ofPattern("yyyy-M")));
            answer.addProperty("monthTime", ctime);
            return answer;
        });
        // 签到：每天一次，连续签到的天数越多积分越多
        mall.put("/zl/AppFarmerInfoController/addSigninIntegrationByDays.json", (state, params) -> {
            String farmerid = params.get("zlSigninIntegration.farmerid");
            JsonArray days = signins(state, farmerid);
            LocalDate today = LocalDate.now();
            boolean first = !days.contains(new JsonPrimitive(today.toString()));
            int points = 0;
            if (first) {
                days.add(today.toString());
                while (points < MAX_SIGN_POINTS && days.contains(new JsonPrimitive(today.minusDays(points).toString()))) {
                    points++;
                }
                addPoints(state, farmerid, points, "每日签到");
            }
            JsonObject answer = signDays(state, farmerid, YearMonth.now());
            answer.addProperty("opmessage", first ? "签到成功" : "今天已经签到过了");
            answer.addProperty("saveFlag", first);
            answer.addProperty("integral", String.valueOf(points));
            answer.addProperty("nowtime", today.toString());
            return answer;
        });
        // 积分商品列表
        mall.put("/zl/AppZlMallIntegralGoodsOrderController/queryZlMallIntegralgoodsPageList.json", (state, params) ->
                MallServer.paged(state.getAsJsonArray("integralGoods"), params));
        // 积分商品详情
        mall.put("/zl//AppZlMallIntegralGoodsOrderController/beforeUpdateEntity.json", (state, params) -> {
            JsonObject good = good(state, params.get("zlMallIntegralgoods.id"));
            JsonObject answer = MallServer.reply(good != null, good != null ? "" : "商品不存在");
            answer.add("entity", good);
            return answer;
        });
        // 兑换：从积分中扣除商品所需积分，积分不足时拒绝
        mall.put("/zl/AppZlMallIntegralGoodsOrderController/saveAddZlMallIntegralGoodsOrder.json", (state, params) -> {
            String prefix = "zlMallIntegralGoodsOrder.";
            JsonObject good = good(state, params.get(prefix + "goodid"));
            JsonObject user = LoginEndpoints.user(state, "farmerid", params.get(prefix + "farmerid"));
            int cost = good == null ? 0 : good.get("integral").getAsInt();
            String refusal = good == null ? "商品不存在" : user == null ? "请先登录"
                    : balance(user) < cost ? "积分不足" : null;
            JsonObject answer = MallServer.reply(refusal == null, refusal == null ? "兑换成功" : refusal);
            answer.addProperty("flag", refusal == null ? "1" : "0");
            if (refusal == null) {
                JsonObject order = new JsonObject();
                for (String key : new String[]{"farmerid", "farmername", "consignee", "tel", "address"}) {
                    order.addProperty(key, params.get(prefix + key));
                }
                order.addProperty("goodid", good.get("id").getAsString());
                order.addProperty("goodname", good.get("goodname").getAsString());
                order.addProperty("img", good.get("img").getAsString().split(",")[0]);
                order.addProperty("unitprice", String.valueOf(cost));
                order.addProperty("orderstatus", "待发货");
                order.addProperty("ctime", MallServer.now());
                state.getAsJsonArray("integralGoodsOrders").add(order);
                addPoints(state, user.get("farmerid").getAsString(), -cost, "兑换" + good.get("goodname").getAsString());
            }
            return answer;
        });
        // 我的兑换记录、积分变动记录（新的在前）
        mall.put("/zl//AppZlMallIntegralGoodsOrderController/queryZlMallIntegralGoodsOrderPageList.json", (state, params) ->
                MallServer.paged(mine(state.getAsJsonArray("integralGoodsOrders"), params.get("zlMallIntegralGoodsOrder.farmerid")), params));
        mall.put("/zl//AppZlMallIntegralGoodsOrderController/queryZlMallIntegralLogPageList.json", (state, params) ->
                MallServer.paged(mine(state.getAsJsonArray("integralLogs"), params.get("zlMallIntegralLog.farmerid")), params));
    }

    /** Adds (or, negative, takes) points from the user's balance and logs the change. */
    static void addPoints(JsonObject state, String farmerid, int points, String reason) {
        JsonObject user = LoginEndpoints.user(state, "farmerid", farmerid);
        if (user == null) {
            return;
        }
        user.addProperty("integral", String.valueOf(balance(user) + points));
        JsonObject log = new JsonObject();
        log.addProperty("farmerid", farmerid);
        log.addProperty("integralname", reason);
        log.addProperty("integralnum", (points > 0 ? "+" : "") + points);
        log.addProperty("createtitme", MallServer.now());
        state.getAsJsonArray("integralLogs").add(log);
    }

    private static int balance(JsonObject user) {
        return user.has("integral") ? user.get("integral").getAsInt() : 0;
    }

    private static JsonObject good(JsonObject state, String id) {
        return MallServer.find(state.getAsJsonArray("integralGoods"), "id", id);
    }

    private static JsonArray signins(JsonObject state, String farmerid) {
        JsonObject all = state.getAsJsonObject("signins");
        if (!all.has(farmerid)) {
            all.add(farmerid, new JsonArray());
        }
        return all.getAsJsonArray(farmerid);
    }

    /** {opflag, timelist}: the user's sign-in days in the month. */
    private static JsonObject signDays(JsonObject state, String farmerid, YearMonth month) {
        JsonArray days = new JsonArray();
        for (JsonElement day : signins(state, farmerid)) {
            if (day.getAsString().startsWith(month.toString())) {
                days.add(day);
            }
        }
        JsonObject answer = MallServer.reply(true, "");
        answer.add("timelist", days);
        return answer;
    }

    /** The user's rows, newest first. */
    private static JsonArray mine(JsonArray rows, String farmerid) {
        JsonArray mine = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).getAsJsonObject().get("farmerid").getAsString().equals(farmerid)) {
                mine.add(rows.get(i));
            }
        }
        return mine;
    }
}
