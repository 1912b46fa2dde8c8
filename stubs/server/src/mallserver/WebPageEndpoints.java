/*
 * Part of the server stand-in (see MallServer): the regional mall zones and the pay-log look-ups
 * that the web pages' payments (UAV crop protection, agricultural aid, finance) start from.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


class WebPageEndpoints {

    static void register(MallServer mall) {
        // 按城市取地区专区
        mall.put("/zlmall/ZlMallRegionalManagementController/loadZlMallRegionalManagementByCity.json",
                (state, params) -> {
                    JsonObject zone = MallServer.find(state.getAsJsonArray("regionals"), "city",
                            params.get("zlMallRegionalManagement.city"));
                    if (zone == null) {
                        return MallServer.reply(false, "您所在的城市暂未开通专区");
                    }
                    JsonObject answer = MallServer.reply(true, "");
                    answer.add("entity", zone);
                    return answer;
                });
        // 全部地区专区
        mall.put("/zlmall/ZlMallRegionalAdvertisementController/getRegionalList.json", (state, params) -> {
            JsonArray zones = state.getAsJsonArray("regionals");
            JsonObject answer = MallServer.reply(zones.size() > 0, zones.size() > 0 ? "" : "暂无专区");
            answer.add("list", zones);
            return answer;
        });
        // 植保飞防、助农订单的支付记录
        mall.put("/zl/ZlPayLogController/getZlPayLogBySerial.json",
                (state, params) -> payLog(state.getAsJsonArray("payLogs"), params.get("zlPayLog.serial")));
        // 金服每月还款的支付记录
        mall.put("/zl/ZlFinancialservicePerMonthCapitalflowController/getZlFinancialservicePerMonthCapitalflowBySerial.json",
                (state, params) -> payLog(state.getAsJsonArray("financeCapitalflows"),
                        params.get("zlFinancialservicePerMonthCapitalflow.serial")));
    }

    /** An unpaid record by serial: {opflag, opmessage, entity:{serial, sellprice, ...}}. */
    private static JsonObject payLog(JsonArray logs, String serial) {
        JsonObject log = MallServer.find(logs, "serial", serial);
        if (log == null) {
            return MallServer.reply(false, "没有找到该订单的支付信息");
        }
        if ("1".equals(log.get("paystatus").getAsString())) {
            return MallServer.reply(false, "该订单已支付");
        }
        JsonObject answer = MallServer.reply(true, "");
        answer.add("entity", log);
        return answer;
    }
}
