package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallserver.MallServer.array;
import static mallserver.MallServer.find;
import static mallserver.MallServer.now;
import static mallserver.MallServer.text;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the alliances (联盟) and their group buying (集采), and the names and avatars that chat
 * shows. Alliances are the state "alliances" ({allianceid, alliancename, allianceimg, content, province …
 * village, provincecode, towncode, ctime, star, active, status "1" open / "0" under review, leaders[],
 * members[]}); their notices "allianceNotices"; the goods offered for group buying "groupBuyings"
 * ({groupid, goodtype, typename, goodname, goodimg, imgs[], feature, goodmemo, groupprice, originalprice,
 * endtime yyyy-MM-dd (the last day), limitperson, stock, online}); the group-buying ads "groupBuyingAds".
 * A group-buying order is an order of the shared state "orders" (so the pay endpoints pay it) with a
 * groupid and an allianceid: state "0" unpaid, "1" paid, "2" delivered, "3" to rate, "4" rated, "-1"
 * cancelled. The orders of one alliance for one good make that alliance's group.
 */
final class LeagueEndpoints {

    private static final String APP = "/app/AppAllianceAndFarmerInfoController/";
    private static final String ZL = "/zl/AppAllianceAndFarmerInfoController/";

    private LeagueEndpoints() {
    }

    static void register(MallServer mall) {
        registerAlliances(mall);
        registerNotices(mall);
        registerGroupBuying(mall);
        registerOrders(mall);
    }

    private static void registerAlliances(MallServer mall) {
        // 用户的联盟状态：1 已加入（打开联盟），2 未加入，3 联盟审核中
        mall.put("/app/ForWeiXinAppController/getAllianceInfobyFarmerid.json", (state, p) -> {
            JsonObject alliance = allianceOf(state, p.get("zlFarmerInfo.farmerid"));
            JsonObject answer = MallServer.reply(true, "");
            int flag = alliance == null ? 2 : "1".equals(text(alliance, "status")) ? 1 : 3;
            answer.addProperty("flag", flag);
            answer.addProperty("message", flag == 2 ? "您还没有加入联盟，请联系当地联盟长加入" : flag == 3 ? "您的联盟正在审核中，请耐心等待" : "");
            return answer;
        });
        // 联盟首页：本省的联盟数和成员数，我的联盟
        mall.put(APP + "queryAllianceInfoHomePageData.json", (state, p) -> {
            JsonObject mine = allianceOf(state, p.get("allianceGroupBuyingDTO.farmerid"));
            String province = user(state, p.get("allianceGroupBuyingDTO.farmerid"), "province");
            if (mine != null) {
                province = text(mine, "provincecode");
            } else if (province.isEmpty()) {
                province = text(array(state, "alliances").get(0).getAsJsonObject(), "provincecode");
            }
            int alliances = 0;
            int persons = 0;
            for (JsonElement a : array(state, "alliances")) {
                if (province.equals(text(a, "provincecode")) && "1".equals(text(a, "status"))) {
                    alliances++;
                    persons += a.getAsJsonObject().getAsJsonArray("members").size();
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("provincecode", province);
            answer.addProperty("provincename", regionName(state, province));
            answer.addProperty("alliancecount", "" + alliances);
            answer.addProperty("personcount", "" + persons);
            if (mine != null) {
                answer.add("alliance", listed(mine));
            }
            return answer;
        });
        // 本省的乡镇（行政区划里的街道和乡镇）
        mall.put(APP + "getTownListByProvinceCode.json", (state, p) -> {
            String province = p.getOrDefault("allianceGroupBuyingDTO.provincecode", "");
            return MallServer.codeList(state, r -> "CHINA_ADMIN_VILAGE".equals(text(r, "kind")) && province.length() >= 2
                    && text(r, "code").startsWith(province.substring(0, 2)));
        });
        // 明星、活跃、最新联盟和一个乡镇的联盟
        mall.put(APP + "queryAllianceInfoStartAllianceListBox.json", (state, p) -> allianceList(state, p, "star", null));
        mall.put(APP + "queryAllianceInfoActiveListBox.json", (state, p) -> allianceList(state, p, "active", null));
        mall.put(APP + "queryAllianceInfoNewJoinListBox.json", (state, p) -> allianceList(state, p, "ctime", null));
        mall.put(APP + "getAllianceListByParentCodeValue.json", (state, p) ->
                allianceList(state, p, "ctime", p.getOrDefault("allianceGroupBuyingDTO.codevalue", "")));
        // 联盟成员
        mall.put(APP + "loadAlliancePersonById.json", (state, p) -> {
            JsonObject alliance = find(array(state, "alliances"), "allianceid", p.get("allianceGroupBuyingDTO.allianceid"));
            JsonArray farmers = new JsonArray();
            if (alliance != null) {
                for (JsonElement id : alliance.getAsJsonArray("members")) {
                    farmers.add(person(state, id.getAsString()));
                }
            }
            JsonObject answer = MallServer.reply(alliance != null, alliance != null ? "" : "联盟不存在");
            answer.add("farmerlist", farmers);
            return answer;
        });
        // 聊天里的名字和头像：type 1 农户，type 2 联盟（群）
        mall.put("/zl/AppFarmerInfoController/queryFarmerinfoAndAllianceinfoById.json", (state, p) -> {
            JsonObject answer = MallServer.reply(true, "");
            if ("2".equals(p.get("type"))) {
                JsonObject alliance = find(array(state, "alliances"), "allianceid", p.get("allianceid"));
                if (alliance == null) {
                    return MallServer.reply(false, "联盟不存在");
                }
                JsonObject info = new JsonObject();
                info.addProperty("alliancegroupid", text(alliance, "allianceid"));
                info.addProperty("alliancename", text(alliance, "alliancename"));
                info.addProperty("allianceimg", text(alliance, "allianceimg"));
                answer.add("zlallianceinfo", info);
            } else {
                if (user(state, p.get("farmerid"), "farmerid").isEmpty()) {
                    return MallServer.reply(false, "用户不存在");
                }
                answer.add("zlfarmerinfo", person(state, p.get("farmerid")));
            }
            return answer;
        });
    }

    private static void registerNotices(MallServer mall) {
        // 联盟公告页：联盟信息、前几条公告、联系人，是否为联盟长
        mall.put(APP + "loadAllianceNoticeById.json", (state, p) -> {
            JsonObject alliance = find(array(state, "alliances"), "allianceid", p.get("allianceGroupBuyingDTO.allianceid"));
            if (alliance == null) {
                return MallServer.reply(false, "联盟不存在");
            }
            JsonArray notices = notices(state, text(alliance, "allianceid"));
            JsonObject notice = new JsonObject();
            notice.addProperty("headimg", text(alliance, "allianceimg"));
            for (String key : new String[]{"alliancename", "content", "province", "city", "county", "town", "village"}) {
                notice.addProperty(key, text(alliance, key));
            }
            notice.addProperty("pnum", "" + alliance.getAsJsonArray("members").size());
            notice.addProperty("noticecount", "" + notices.size());
            JsonArray leaders = new JsonArray();
            for (JsonElement id : alliance.getAsJsonArray("leaders")) {
                JsonObject leader = person(state, id.getAsString());
                leader.addProperty("tel", user(state, id.getAsString(), "tel"));
                leaders.add(leader);
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("isAm", isLeader(alliance, p.get("allianceGroupBuyingDTO.farmerid")) ? "1" : "0");
            answer.add("notice", notice);
            answer.add("records", notices);
            answer.add("leaderlist", leaders);
            return answer;
        });
        // 全部公告
        mall.put(APP + "queryAllianceNoticeMore.json", (state, p) -> {
            JsonObject answer = MallServer.reply(true, "");
            answer.add("records", MallServer.page(notices(state, p.get("allianceGroupBuyingDTO.allianceid")), p).get("records"));
            return answer;
        });
        // 联盟长发布公告
        mall.put(ZL + "saveAllianceNoticeInfo.json", (state, p) -> {
            JsonObject alliance = find(array(state, "alliances"), "allianceid", p.get("zlAllianceNotice.allianceid"));
            String content = p.getOrDefault("zlAllianceNotice.content", "").trim();
            if (alliance == null || !isLeader(alliance, p.get("zlAllianceNotice.farmerid"))) {
                return MallServer.reply(false, "只有联盟长可以发布公告");
            }
            if (content.isEmpty()) {
                return MallServer.reply(false, "请输入公告内容");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeid", nextId(state, "allianceNotices", "noticeid"));
            notice.addProperty("allianceid", text(alliance, "allianceid"));
            notice.addProperty("farmerid", p.get("zlAllianceNotice.farmerid"));
            notice.addProperty("content", content);
            notice.addProperty("createtime", now());
            array(state, "allianceNotices").add(notice);
            return MallServer.reply(true, "发布成功");
        });
        // 删除公告
        mall.put(ZL + "deleteZlAllianceNoticeById.json", (state, p) -> {
            JsonObject notice = find(array(state, "allianceNotices"), "noticeid", p.get("zlAllianceNotice.noticeid"));
            boolean ok = notice != null && array(state, "allianceNotices").remove(notice);
            return MallServer.reply(ok, ok ? "删除成功" : "公告不存在");
        });
        // 修改联盟信息：读出和保存
        mall.put(ZL + "getMyAllianceInfoAndUpdate.json", (state, p) -> {
            JsonObject alliance = find(array(state, "alliances"), "allianceid", p.get("allianceGroupBuyingDTO.allianceid"));
            JsonObject answer = MallServer.reply(alliance != null, alliance != null ? "" : "联盟不存在");
            if (alliance != null) {
                JsonObject info = new JsonObject();
                for (String key : new String[]{"alliancename", "allianceimg", "content"}) {
                    info.addProperty(key, text(alliance, key));
                }
                answer.add("allianceinfo", info);
            }
            return answer;
        });
        mall.put(ZL + "updateMyAllianceInfo.json", (state, p) -> {
            JsonObject alliance = find(array(state, "alliances"), "allianceid", p.get("allianceGroupBuyingDTO.allianceid"));
            if (alliance == null) {
                return MallServer.reply(false, "联盟不存在");
            }
            alliance.addProperty("content", p.getOrDefault("allianceGroupBuyingDTO.content", ""));
            alliance.addProperty("allianceimg", p.getOrDefault("allianceGroupBuyingDTO.allianceimg", ""));
            return MallServer.reply(true, "修改成功");
        });
    }

    private static void registerGroupBuying(MallServer mall) {
        // 正在集采的商品
        mall.put(ZL + "queryOnLineAllianceGroupBuyingInfoList.json", (state, p) ->
                goodList(state, online(state, null, "", "", "", ""), p));
        // 按类别、名称、价格筛选和排序（condition volume 按销量，priceasc / pricedesc 按价格，其余为默认顺序）
        mall.put(ZL + "queryAllianceGroupBuyingInfoListByGoodType.json", (state, p) -> {
            JsonArray goods = online(state, p.get("zlGroupBuying.goodtype"), p.getOrDefault("zlGroupBuying.goodname", ""),
                    p.getOrDefault("pricestart", ""), p.getOrDefault("priceend", ""), p.getOrDefault("condition", ""));
            return goodList(state, goods, p);
        });
        // 联盟首页的集采商品类别
        mall.put(APP + "queryAllianceAgriculturalGroupBuyingList.json", (state, p) -> {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonElement g : online(state, null, "", "", "", "")) {
                JsonObject type = types.computeIfAbsent(text(g, "goodtype"), k -> new JsonObject());
                type.addProperty("goodtype", text(g, "goodtype"));
                type.addProperty("typename", text(g, "typename"));
                type.addProperty("count", "" + (type.has("count") ? type.get("count").getAsInt() + 1 : 1));
            }
            JsonArray list = new JsonArray();
            types.values().forEach(list::add);
            JsonObject answer = MallServer.reply(true, "");
            answer.add("typelist", list);
            return answer;
        });
        mall.put(ZL + "queryGroupBuyingAdvertisementDataList.json", (state, p) -> MallServer.paged(array(state, "groupBuyingAds"), p));
        // 集采详情：商品、图片、正在拼的联盟、评价，以及本人能否买（有无联盟、过期、库存、本联盟是否已开团）
        mall.put(APP + "getGroupBuyingDetailInfoById.json", (state, p) -> {
            JsonObject good = find(array(state, "groupBuyings"), "groupid", p.get("allianceGroupBuyingDTO.groupid"));
            if (good == null) {
                return MallServer.reply(false, "集采商品不存在");
            }
            String allianceid = p.getOrDefault("allianceGroupBuyingDTO.allianceid", "");
            JsonObject info = new JsonObject();
            for (String key : new String[]{"groupid", "goodname", "feature", "goodmemo", "groupprice",
                    "originalprice", "endtime", "limitperson"}) {
                info.addProperty(key, text(good, key));
            }
            // the type's name: the join screen's title reads it, e.g. 种子集采
            info.addProperty("goodtype", text(good, "typename"));
            info.addProperty("id", text(good, "groupid"));
            info.addProperty("volume", "" + volume(state, good, null));
            JsonArray imgs = new JsonArray();
            for (JsonElement img : good.getAsJsonArray("imgs")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("picpath", img.getAsString());
                imgs.add(pic);
            }
            JsonArray groups = new JsonArray();
            JsonArray comments = new JsonArray();
            for (JsonElement a : array(state, "alliances")) {
                int count = volume(state, good, text(a, "allianceid"));
                if (count > 0) {
                    JsonObject group = listed(a.getAsJsonObject());
                    group.addProperty("count", "" + count);
                    group.addProperty("endtime", text(good, "endtime"));
                    groups.add(group);
                }
            }
            for (JsonElement o : groupOrders(state, text(good, "groupid"))) {
                if (o.getAsJsonObject().has("comment")) {
                    JsonObject comment = new JsonObject();
                    comment.addProperty("content", text(o, "comment"));
                    comment.addProperty("nickname", user(state, text(o, "userid"), "farmername"));
                    comment.addProperty("alliancefarmername", "");
                    comment.addProperty("createtime", text(o, "commenttime"));
                    comment.addProperty("goodimg", user(state, text(o, "userid"), "headimg"));
                    comment.addProperty("allianceheadimg", "");
                    comment.addProperty("imgone", text(o, "imgone"));
                    comment.addProperty("imgtwo", text(o, "imgtwo"));
                    comments.add(comment);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("goodsinfo", info);
            answer.add("imglist", imgs);
            answer.add("grouplist", groups);
            answer.add("commentlist", comments);
            answer.addProperty("falg", !allianceid.isEmpty() && volume(state, good, allianceid) > 0);
            answer.addProperty("joinfalg", find(array(state, "alliances"), "allianceid", allianceid) != null);
            answer.addProperty("timefalg", open(good));
            answer.addProperty("countfalg", stock(state, good) > 0);
            return answer;
        });
        // 参团页：本联盟这一团的商品和已参加的人
        mall.put(ZL + "getAllianceGroupBuyingOnLineById.json", (state, p) -> {
            JsonObject good = find(array(state, "groupBuyings"), "groupid", p.get("allianceGroupBuyingDTO.groupid"));
            if (good == null) {
                return MallServer.reply(false, "集采商品不存在");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"groupid", "goodimg", "goodname", "feature", "limitperson", "originalprice",
                    "groupprice", "endtime"}) {
                info.addProperty(key, text(good, key));
            }
            info.addProperty("volume", "" + volume(state, good, null));
            JsonArray farmers = new JsonArray();
            for (JsonElement o : groupOrders(state, text(good, "groupid"))) {
                if (!"-1".equals(text(o, "state"))) {
                    JsonObject farmer = person(state, text(o, "userid"));
                    farmer.addProperty("farmertel", user(state, text(o, "userid"), "tel"));
                    farmers.add(farmer);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("groupbuyinginfo", info);
            answer.add("farmerlist", farmers);
            return answer;
        });
        // 一个联盟的进行中和历史集采
        mall.put(APP + "queryAllianceBuyingInfoList.json", (state, p) -> allianceGroups(state, p, true));
        mall.put(APP + "queryAllianceGroupBuyingInfoList.json", (state, p) -> allianceGroups(state, p, false));
    }

    private static void registerOrders(MallServer mall) {
        // 开团、参团，或为待付订单再次付款：检查联盟、期限、库存，下单（或取回原订单）交给支付
        mall.put(ZL + "getGroupBuyingPayForByGroupIdAndAllianceId.json", (state, p) -> {
            String pre = "allianceGroupBuyingDTO.";
            JsonObject good = find(array(state, "groupBuyings"), "groupid", p.get(pre + "groupid"));
            String userid = p.getOrDefault(pre + "farmerid", "");
            JsonObject alliance = allianceOf(state, userid);
            if (good == null) {
                return MallServer.reply(false, "集采商品不存在");
            }
            if (alliance == null) {
                return MallServer.reply(false, "您还没有加入联盟，无法集采");
            }
            JsonObject order = find(array(state, "orders"), "orderid", p.getOrDefault(pre + "orderid", ""));
            int count;
            try {
                count = order != null ? Integer.parseInt(text(order, "count")) : Integer.parseInt(p.getOrDefault(pre + "count", ""));
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (count <= 0) {
                return MallServer.reply(false, "请输入集采商品数量");
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("timefalg", open(good));
            answer.addProperty("countfalg", stock(state, good) + (order != null ? count : 0) >= count);
            if (!answer.get("timefalg").getAsBoolean() || !answer.get("countfalg").getAsBoolean()) {
                return answer;
            }
            if (order == null) {
                order = new JsonObject();
                String id = nextId(state, "orders", "orderid");
                BigDecimal price = new BigDecimal(text(good, "groupprice"));
                order.addProperty("orderid", id);
                order.addProperty("serial", "JC" + System.currentTimeMillis() + id);
                order.addProperty("ordernum", "JC" + (100000 + Integer.parseInt(id)));
                order.addProperty("userid", userid);
                order.addProperty("groupid", text(good, "groupid"));
                order.addProperty("allianceid", text(alliance, "allianceid"));
                order.addProperty("count", "" + count);
                order.addProperty("groupprice", text(good, "groupprice"));
                order.addProperty("price", price.multiply(new BigDecimal(count)).setScale(2, RoundingMode.HALF_UP).toPlainString());
                order.addProperty("ctime", now());
                order.addProperty("state", "0");
                array(state, "orders").add(order);
            } else if (!"0".equals(text(order, "state"))) {
                return MallServer.reply(false, "订单不能支付");
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalprice", text(order, "price"));
            for (String key : new String[]{"serial", "ordernum", "orderid", "groupid", "allianceid", "ctime"}) {
                data.addProperty(key, text(order, key));
            }
            answer.add("data", data);
            return answer;
        });
        // 我的集采订单
        mall.put(ZL + "getGroupBuyingMyGroupBuyingGoodsList.json", (state, p) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement o : array(state, "orders")) {
                if (o.getAsJsonObject().has("groupid") && text(o, "userid").equals(p.get("allianceGroupBuyingDTO.farmerid"))) {
                    mine.add(myOrder(state, o.getAsJsonObject()));
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newestFirst.add(mine.get(i));
            }
            return MallServer.paged(newestFirst, p);
        });
        // 集采订单详情：订单和同一团的人（每人一次）
        mall.put(ZL + "getMyGroupBuyingGoodsDetail.json", (state, p) -> {
            JsonObject order = find(array(state, "orders"), "orderid", p.get("allianceGroupBuyingDTO.orderid"));
            if (order == null || !order.has("groupid")) {
                return MallServer.reply(false, "订单不存在");
            }
            JsonObject detail = myOrder(state, order);
            detail.addProperty("totalprice", text(order, "price"));
            detail.addProperty("paytime", text(order, "paytime"));
            JsonArray farmers = new JsonArray();
            Set<String> counted = new HashSet<>();
            for (JsonElement o : groupOrders(state, text(order, "groupid"))) {
                if (text(o, "allianceid").equals(text(order, "allianceid")) && !"-1".equals(text(o, "state"))
                        && counted.add(text(o, "userid"))) {
                    JsonObject farmer = person(state, text(o, "userid"));
                    farmer.addProperty("tel", user(state, text(o, "userid"), "tel"));
                    farmers.add(farmer);
                }
            }
            detail.addProperty("personnum", "" + farmers.size());
            JsonObject answer = MallServer.reply(true, "");
            answer.add("orderdetail", detail);
            answer.add("farmerlist", farmers);
            return answer;
        });
        // 取消待付订单，删除已取消的订单
        mall.put(ZL + "updateOrderStatusByOrderId.json", (state, p) -> {
            JsonObject order = find(array(state, "orders"), "orderid", p.get("zlGroupBuyingOrder.orderid"));
            boolean ok = order != null && order.has("groupid") && "0".equals(text(order, "state"));
            if (ok) {
                order.addProperty("state", "-1");
            }
            return MallServer.reply(ok, ok ? "订单已取消" : "该订单不能取消");
        });
        mall.put(ZL + "deleteZlAllianceGroupBuyingById.json", (state, p) -> {
            JsonObject order = find(array(state, "orders"), "orderid", p.get("zlGroupBuyingOrder.orderid"));
            boolean ok = order != null && order.has("groupid") && "-1".equals(text(order, "state"))
                    && array(state, "orders").remove(order);
            return MallServer.reply(ok, ok ? "删除成功" : "该订单不能删除");
        });
    }

    // ---- alliances

    /** The alliance the user belongs to (the profile's village, else as member or leader), or null. */
    private static JsonObject allianceOf(JsonObject state, String userid) {
        JsonObject byProfile = find(array(state, "alliances"), "allianceid", user(state, userid, "village"));
        if (byProfile != null) {
            return byProfile;
        }
        for (JsonElement a : array(state, "alliances")) {
            JsonObject alliance = a.getAsJsonObject();
            if (userid != null && (alliance.getAsJsonArray("members").toString().contains("\"" + userid + "\"")
                    || isLeader(alliance, userid))) {
                return alliance;
            }
        }
        return null;
    }

    private static boolean isLeader(JsonObject alliance, String userid) {
        return userid != null && alliance.getAsJsonArray("leaders").toString().contains("\"" + userid + "\"");
    }

    /** An alliance as the lists show it (data.league.leaguelistacitivty.Records). */
    private static JsonObject listed(JsonObject alliance) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"allianceid", "alliancename", "allianceimg"}) {
            row.addProperty(key, text(alliance, key));
        }
        row.addProperty("pnum", "" + alliance.getAsJsonArray("members").size());
        return row;
    }

    /** Open alliances, newest / most active / star first, of one town when given. */
    private static JsonObject allianceList(JsonObject state, Map<String, String> p, String order, String town) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement a : array(state, "alliances")) {
            if ("1".equals(text(a, "status")) && (town == null || town.equals(text(a, "towncode")))) {
                list.add(a.getAsJsonObject());
            }
        }
        list.sort((a, b) -> "active".equals(order)
                ? Integer.compare(Integer.parseInt(text(b, order)), Integer.parseInt(text(a, order)))
                : text(b, order).compareTo(text(a, order)));
        JsonArray rows = new JsonArray();
        for (JsonObject alliance : list) {
            JsonObject row = listed(alliance);
            row.addProperty("noticecount", "" + notices(state, text(alliance, "allianceid")).size());
            rows.add(row);
        }
        JsonObject answer = MallServer.reply(true, "");
        answer.add("alliancelist", MallServer.page(rows, p));
        return answer;
    }

    /** An alliance's notices, newest first, each with its author's name. */
    private static JsonArray notices(JsonObject state, String allianceid) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement n : array(state, "allianceNotices")) {
            if (text(n, "allianceid").equals(allianceid)) {
                JsonObject row = n.getAsJsonObject().deepCopy();
                row.addProperty("farmername", user(state, text(n, "farmerid"), "farmername"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> text(b, "createtime").compareTo(text(a, "createtime")));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    // ---- group buying

    /** Goods on offer, filtered by type, name and price range, ordered by condition. */
    private static JsonArray online(JsonObject state, String goodtype, String name, String from, String to, String condition) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement g : array(state, "groupBuyings")) {
            JsonObject good = g.getAsJsonObject();
            BigDecimal price = new BigDecimal(text(good, "groupprice"));
            if (good.get("online").getAsBoolean() && (goodtype == null || goodtype.isEmpty() || goodtype.equals(text(good, "goodtype")))
                    && text(good, "goodname").contains(name)
                    && (from.isEmpty() || price.compareTo(new BigDecimal(from)) >= 0)
                    && (to.isEmpty() || price.compareTo(new BigDecimal(to)) <= 0)) {
                list.add(good);
            }
        }
        if ("volume".equals(condition)) {
            list.sort((a, b) -> Integer.compare(volume(state, b, null), volume(state, a, null)));
        } else if ("priceasc".equals(condition) || "pricedesc".equals(condition)) {
            list.sort((a, b) -> new BigDecimal(text(a, "groupprice")).compareTo(new BigDecimal(text(b, "groupprice")))
                    * ("priceasc".equals(condition) ? 1 : -1));
        }
        JsonArray goods = new JsonArray();
        list.forEach(goods::add);
        return goods;
    }

    /** GroupGoodListBean: {groupbuyinglist: {records: [...]}}. */
    private static JsonObject goodList(JsonObject state, JsonArray goods, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement g : MallServer.page(goods, p).getAsJsonArray("records")) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"groupid", "goodname", "feature", "goodimg", "groupprice", "originalprice", "goodtype"}) {
                row.addProperty(key, text(g, key));
            }
            row.addProperty("volume", "" + volume(state, g.getAsJsonObject(), null));
            rows.add(row);
        }
        JsonObject holder = new JsonObject();
        holder.add("records", rows);
        JsonObject answer = MallServer.reply(true, "");
        answer.add("groupbuyinglist", holder);
        return answer;
    }

    /** The goods an alliance has orders for, still open (doing) or ended, with the two counts. */
    private static JsonObject allianceGroups(JsonObject state, Map<String, String> p, boolean doing) {
        String allianceid = p.getOrDefault("allianceGroupBuyingDTO.allianceid", "");
        JsonArray buying = new JsonArray();
        JsonArray done = new JsonArray();
        for (JsonElement g : array(state, "groupBuyings")) {
            JsonObject good = g.getAsJsonObject();
            int count = volume(state, good, allianceid);
            if (count > 0) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"groupid", "goodname", "goodimg", "groupprice", "endtime"}) {
                    row.addProperty(key, text(good, key));
                }
                row.addProperty("volume", "" + count);
                (open(good) ? buying : done).add(row);
            }
        }
        JsonObject answer = MallServer.reply(true, "");
        answer.add("alliancelist", MallServer.page(doing ? buying : done, p));
        JsonObject buyingCount = new JsonObject();
        buyingCount.addProperty("buyingcount", "" + buying.size());
        answer.add("buyingcount", buyingCount);
        JsonObject doneCount = new JsonObject();
        doneCount.addProperty("groupbuyingcount", "" + done.size());
        answer.add("groupbuyingcount", doneCount);
        return answer;
    }

    private static JsonArray groupOrders(JsonObject state, String groupid) {
        JsonArray list = new JsonArray();
        for (JsonElement o : array(state, "orders")) {
            if (groupid.equals(text(o, "groupid"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** Pieces ordered (not cancelled) of a good, by one alliance or by all. */
    private static int volume(JsonObject state, JsonObject good, String allianceid) {
        int sum = 0;
        for (JsonElement o : groupOrders(state, text(good, "groupid"))) {
            if (!"-1".equals(text(o, "state")) && (allianceid == null || allianceid.equals(text(o, "allianceid")))) {
                sum += Integer.parseInt(text(o, "count"));
            }
        }
        return sum;
    }

    private static int stock(JsonObject state, JsonObject good) {
        return Integer.parseInt(text(good, "stock")) - volume(state, good, null);
    }

    /** Open until the end of its last day. */
    private static boolean open(JsonObject good) {
        return !LocalDate.now().isAfter(LocalDate.parse(text(good, "endtime")));
    }

    /** A group-buying order as the lists and the detail read it. */
    private static JsonObject myOrder(JsonObject state, JsonObject order) {
        JsonObject good = find(array(state, "groupBuyings"), "groupid", text(order, "groupid"));
        JsonObject row = new JsonObject();
        for (String key : new String[]{"orderid", "groupid", "allianceid", "ordernum", "serial", "count", "groupprice", "price", "ctime"}) {
            row.addProperty(key, text(order, key));
        }
        row.addProperty("orderstatus", text(order, "state"));
        for (String key : new String[]{"goodsid", "goodname", "goodimg", "feature", "originalprice", "endtime"}) {
            row.addProperty(key, good == null ? "" : text(good, key));
        }
        return row;
    }

    // ---- common

    /** A user's field: the personal area's pending profile first, then the login's users. */
    private static String user(JsonObject state, String userid, String field) {
        JsonObject pending = state.has("profiles") ? state.getAsJsonObject("profiles") : new JsonObject();
        if (userid != null && pending.has(userid) && pending.getAsJsonObject(userid).has(field)) {
            return text(pending.getAsJsonObject(userid), field);
        }
        JsonObject user = LoginEndpoints.user(state, "farmerid", userid);
        return user == null ? "" : text(user, field);
    }

    private static JsonObject person(JsonObject state, String userid) {
        JsonObject farmer = new JsonObject();
        farmer.addProperty("farmerid", userid);
        farmer.addProperty("farmername", user(state, userid, "farmername"));
        farmer.addProperty("headimg", user(state, userid, "headimg"));
        return farmer;
    }

    private static String regionName(JsonObject state, String code) {
        JsonObject region = find(array(state, "regions"), "code", code);
        return region == null ? "" : text(region, "name");
    }

    private static String nextId(JsonObject state, String key, String idKey) {
        int max = 0;
        for (JsonElement e : array(state, key)) {
            try {
                max = Math.max(max, Integer.parseInt(text(e, idKey)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        return "" + (max + 1);
    }
}
