/*
 * Server stand-in (see MallServer): loans, the loan materials checklist with its images (upload,
 * delete, submit for review), the members of a commissioner, and operations activities by state.
 * State keys: loans, loanMaterials, members, operateActivities.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallserver.MallServer.now;
import static mallserver.MallServer.text;

import java.util.ArrayList;
import java.util.List;

class ServiceEndpoints {

    static final String MATERIALS = "/zlmall/ZlMallWangshengBusinessForAppController/";

    static void register(MallServer mall) {
        // 我的贷款
        mall.put("/zl/ForWeiXinAppController/queryZlFarmerLoanPageList.json", (state, p) ->
                MallServer.paged(rows(state, "loans", "userid", p.get("zlFarmerLoan.userid")), p));

        // 佣金专员的会员
        mall.put("/zl/ForWeiXinAppController/queryZlMemberPageListMatchField.json", (state, p) ->
                MallServer.paged(rows(state, "members", "commissionerid", p.get("zlMember.commissionerid")), p));

        // 会员详情：资料和各项业务的笔数
        mall.put("/zl/zl/AppZlMemberController/appLoadZlMemberInfo.json", (state, p) -> {
            String farmerid = p.get("zlMember.farmerid");
            List<JsonObject> found = rows(state, "members", "farmerid", farmerid);
            if (found.isEmpty()) {
                return MallServer.reply(false, "会员不存在");
            }
            JsonObject entity = new JsonObject();
            for (String key : new String[]{"farmerid", "name", "tel", "headimg", "province", "city", "county", "vilage", "cun",
                    "tun", "unitarea", "bankcardno", "card", "cardimg", "cardimg2"}) {
                entity.addProperty(key, text(found.get(0), key));
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("entity", entity);
            answer.addProperty("promise", "以上信息由会员本人提供并承诺真实有效");
            // 订单农业（助农订单，ordertype 6）和无人机飞防（ordertype 4）的支付记录、商城订单（集采订单除外）、卖粮订单、贷款：
            // {计数, 列表, 会员的键, 再筛的键, 其值}
            String[][] counts = {{"contractfarming", "payLogs", "farmerid", "ordertype", "6"},
                    {"uavorder", "payLogs", "farmerid", "ordertype", "4"}, {"shoporder", "orders", "userid", "groupid", ""},
                    {"farmerorder", "sellFoodOrders", "farmerid", null, null}, {"financialservice", "loans", "userid", null, null}};
            for (String[] count : counts) {
                int n = 0;
                for (JsonObject row : rows(state, count[1], count[2], farmerid)) {
                    n += count[3] == null || text(row, count[3]).equals(count[4]) ? 1 : 0;
                }
                answer.addProperty(count[0], "" + n);
                answer.addProperty(count[0] + "unit", "笔");
            }
            return answer;
        });

        // 运营活动：0 可参与（未过期、未参与），1 已参与，2 已过期（未参与）
        mall.put("/op/ForAppController/queryOperateActiveListByFarmerId.json", (state, p) -> {
            String farmerid = p.get("operateActiveDetail.farmerid");
            String status = p.get("operateActiveDetail.status");
            String today = now().substring(0, 10);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("operateActivities")) {
                JsonObject activity = e.getAsJsonObject();
                boolean joined = QaEndpoints.contains(activity.getAsJsonArray("joined"), farmerid == null ? "" : farmerid);
                boolean expired = text(activity, "enddate").compareTo(today) < 0;
                if (("1".equals(status) && joined) || ("0".equals(status) && !joined && !expired)
                        || ("2".equals(status) && !joined && expired)) {
                    found.add(activity);
                }
            }
            return MallServer.paged(found, p);
        });

        // 材料清单：业务（状态 0 待提交、1 审核中、2 通过、3 未通过）和各项材料的图片数
        mall.put(MATERIALS + "queryZlMallWangshengInfonameList.json", (state, p) -> {
            JsonObject materials = materials(state, p.get("zlMallWangshengBusiness.applyfarmerid"));
            if (materials == null) {
                return MallServer.reply(false, "您还没有贷款申请");
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : materials.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("pictures");
                item.addProperty("picturenum", "" + e.getAsJsonObject().getAsJsonArray("pictures").size());
                items.add(item);
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("business", materials.get("business"));
            answer.add("entity", items);
            return answer;
        });

        mall.put(MATERIALS + "saveUpdateZlMallWangshengBusinessById.json", (state, p) -> {
            JsonObject materials = null;
            for (java.util.Map.Entry<String, JsonElement> e : state.getAsJsonObject("loanMaterials").entrySet()) {
                JsonObject business = e.getValue().getAsJsonObject().getAsJsonObject("business");
                if (text(business, "id").equals(p.get("zlMallWangshengBusiness.id"))) {
                    materials = e.getValue().getAsJsonObject();
                }
            }
            if (materials == null || !editable(materials)) {
                return MallServer.reply(false, "当前状态不能提交");
            }
            for (JsonElement e : materials.getAsJsonArray("items")) {
                if (e.getAsJsonObject().getAsJsonArray("pictures").size() == 0) {
                    return MallServer.reply(false, "请上传" + text(e.getAsJsonObject(), "modelname"));
                }
            }
            JsonObject business = materials.getAsJsonObject("business");
            business.addProperty("status", "1");
            business.addProperty("applytime", now());
            business.addProperty("submitnum", "" + (Integer.parseInt(text(business, "submitnum")) + 1));
            return MallServer.reply(true, "提交成功，请等待审核");
        });

        mall.put(MATERIALS + "queryZlMallWangshengDetailListByInfonameid.json", (state, p) -> {
            JsonObject[] found = item(state, p.get("zlMallWangshengDetail.infonameid"));
            if (found == null) {
                return MallServer.reply(false, "材料不存在");
            }
            JsonObject info = found[1].deepCopy();
            JsonArray pictures = (JsonArray) info.remove("pictures");
            info.addProperty("picturenum", "" + pictures.size());
            JsonObject answer = MallServer.reply(true, "");
            answer.add("zlBWangngshengInfoname", info);
            answer.add("zlBWangshengDetaillist", pictures);
            return answer;
        });

        mall.put(MATERIALS + "saveAddZlMallWangshengDetail.json", (state, p) -> {
            String infonameid = p.get("zlMallWangshengDetail.infonameid");
            JsonObject[] found = item(state, infonameid);
            String picture = p.get("zlMallWangshengDetail.picture");
            if (found == null || !editable(found[0]) || picture == null || picture.isEmpty()) {
                return MallServer.reply(false, "当前状态不能上传");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("id", infonameid + "-" + System.nanoTime());
            detail.addProperty("infonameid", infonameid);
            detail.addProperty("picture", picture);
            detail.addProperty("applystatus", "1");
            detail.addProperty("ctime", now());
            found[1].getAsJsonArray("pictures").add(detail);
            return MallServer.reply(true, "上传成功");
        });

        mall.put(MATERIALS + "deleteZlMallWangshengDetailForApp.json", (state, p) -> {
            JsonObject[] found = item(state, p.get("zlMallWangshengDetail.infonameid"));
            if (found == null || !editable(found[0])) {
                return MallServer.reply(false, "当前状态不能删除");
            }
            JsonArray pictures = found[1].getAsJsonArray("pictures");
            for (int i = 0; i < pictures.size(); i++) {
                if (text(pictures.get(i).getAsJsonObject(), "id").equals(p.get("zlMallWangshengDetail.id"))) {
                    pictures.remove(i);
                    return MallServer.reply(true, "删除成功");
                }
            }
            return MallServer.reply(false, "图片不存在");
        });
    }

    /** The rows of a state list whose key has the value, newest (last added) first, as {opflag, data:{records}}. */
    private static List<JsonObject> rows(JsonObject state, String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(list)) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                found.add(0, e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject materials(JsonObject state, String farmerid) {
        JsonObject all = state.getAsJsonObject("loanMaterials");
        return farmerid != null && all.has(farmerid) ? all.getAsJsonObject(farmerid) : null;
    }

    /** Images may change while the checklist waits to be submitted or was turned down. */
    private static boolean editable(JsonObject materials) {
        String status = text(materials.getAsJsonObject("business"), "status");
        return "0".equals(status) || "3".equals(status);
    }

    /** The checklist and the material item with this id, or null. */
    private static JsonObject[] item(JsonObject state, String infonameid) {
        for (java.util.Map.Entry<String, JsonElement> e : state.getAsJsonObject("loanMaterials").entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonObject().getAsJsonArray("items")) {
                if (text(item.getAsJsonObject(), "id").equals(infonameid)) {
                    return new JsonObject[]{e.getValue().getAsJsonObject(), item.getAsJsonObject()};
                }
            }
        }
        return null;
    }
}
