/*
 * Stand-in endpoints of the mall (part of the server stand-in, see MallServer): goods, three levels of
 * categories, shops with a follow state per user, goods details, comments, recommendations, flash sales
 * with their time window, search with filters, sorting and paging, and collecting goods.
 *
 * State keys (stubs/server/data.json):
 *   goods          [{id, name, price (the selling price), originalprice (market price), commissionerprice,
 *                    shopid, category (a third-level category id), img, imgs, feature, memo, volume,
 *                    pageview, recommendation}]; the cart area reads this key for order prices.
 *   categories     [{id, level "1".."3", parentid, classname, fname, fvalue, sname, img}]
 *   shops          [{shopid, shopname, shopmemo, img, imgs, pageview, volume, recommendation}]
 *   shopFollows    [{shopid, userid}]
 *   goodsComments  [{goodsid, nickname, content, grade, createtime}]
 *   goodsCollects  [{goodid, userid}]
 *   flashSales     [{id, activityname, activitystarttime, activityendtime, goods:[{goodsid, price, count, volume}]}];
 *                    a sale is running (isstart "1") from its start to its end, and the cart area orders its
 *                    goods at its price then
 *   mallAdvertisementPics [{used, position, imgurl, visiturl, remark, province, city}]  (banners, top pictures,
 *                    the home tab's banner (used 3) and regional ads (position 4))
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallserver.MallServer.text;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MallEndpoints {

    private static final String GOODS = "/zlmall/AppZlGoodInfoController/";

    static void register(MallServer mall) {
        mall.put(GOODS + "queryZlShopOrderWaitPayCount.json", MallEndpoints::myOrderCounts);
        mall.put(GOODS + "queryZlMallAdvertisementPicList.json", (state, params) -> {
            JsonArray pics = new JsonArray();
            for (JsonElement pic : state.getAsJsonArray("mallAdvertisementPics")) {
                if (text(pic, "used").equals(params.get("zlMallAdvertisementPic.used"))
                        && text(pic, "position").equals(params.get("zlMallAdvertisementPic.position"))
                        && inPlace(pic, "province", params) && inPlace(pic, "city", params)) {
                    pics.add(pic);
                }
            }
            JsonObject answer = MallServer.reply(pics.size() > 0, "");
            answer.add("data", pics);
            return answer;
        });
        mall.put("/zlmall/AppZlGoodtypeController/querySecondGoodstype.json", (state, params) -> {
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", state.getAsJsonArray("categories"));
            return answer;
        });
        mall.put(GOODS + "queryZlGoodInfoPageListByCondittion.json", MallEndpoints::search);
        mall.put(GOODS + "queryRecommendation.json", (state, params) -> {
            JsonArray records = new JsonArray();
            for (JsonElement good : state.getAsJsonArray("goods")) {
                if ("1".equals(text(good, "recommendation"))) {
                    records.add(record(state, good.getAsJsonObject()));
                }
            }
            return MallServer.paged(records, params);
        });
        mall.put(GOODS + "queryZlGoodInfo.json", (state, params) -> {
            JsonObject good = MallServer.find(state.getAsJsonArray("goods"), "id", params.get("zlGoodsInfo.goodsid"));
            if (good == null) {
                return MallServer.reply(false, "商品不存在");
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", details(state, good));
            answer.addProperty("iscollect", collected(state, good, params.get("userid")) ? "1" : "0");
            return answer;
        });
        mall.put(GOODS + "queryActivityZlGoodInfo.json", (state, params) -> {
            String goodsid = params.get("zlMallActivityGoodsinfo.goodsid");
            JsonObject good = MallServer.find(state.getAsJsonArray("goods"), "id", goodsid);
            JsonObject sale = saleGood(state, goodsid);
            if (good == null || sale == null) {
                return MallServer.reply(false, "活动商品不存在");
            }
            JsonObject data = details(state, good);
            // 抢购价即活动价，原价为商品售价
            data.addProperty("discountprice", text(sale, "price"));
            data.addProperty("commissionerprice", text(sale, "price"));
            data.addProperty("price", text(good, "price"));
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", data);
            answer.addProperty("iscollect", collected(state, good, params.get("userid")) ? "1" : "0");
            return answer;
        });
        mall.put(GOODS + "queryGoodsCommentList.json", (state, params) -> {
            JsonArray comments = new JsonArray();
            for (JsonElement comment : state.getAsJsonArray("goodsComments")) {
                if (text(comment, "goodsid").equals(params.get("zlMallComment.goodsid"))) {
                    comments.add(comment);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", comments);
            return answer;
        });
        mall.put(GOODS + "queryshopinfo.json", (state, params) -> {
            JsonObject shop = MallServer.find(state.getAsJsonArray("shops"), "shopid", params.get("zlShopInfo.shopid"));
            if (shop == null) {
                return MallServer.reply(false, "店铺不存在");
            }
            int followers = 0;
            boolean following = false;
            for (JsonElement follow : state.getAsJsonArray("shopFollows")) {
                if (text(follow, "shopid").equals(text(shop, "shopid"))) {
                    followers++;
                    following |= text(follow, "userid").equals(params.get("userid"));
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", shop);
            answer.addProperty("zlMallShopattentionflag", String.valueOf(followers));
            answer.addProperty("isattention", following ? "1" : "0");
            return answer;
        });
        mall.put(GOODS + "queryZlShopInfoPageList.json", (state, params) -> {
            JsonArray shops = new JsonArray();
            for (JsonElement shop : state.getAsJsonArray("shops")) {
                String wanted = params.get("zlShopInfo.recommendation");
                if (wanted == null || wanted.equals(text(shop, "recommendation"))) {
                    shops.add(shop);
                }
            }
            return MallServer.paged(shops, params);
        });
        mall.put(GOODS + "insertZlMallShopattention.json", (state, params) -> {
            String shopid = params.get("zlMallShopattention.shopid");
            String userid = params.get("zlMallShopattention.userid");
            if (MallServer.find(state.getAsJsonArray("shops"), "shopid", shopid) == null
                    || userid == null || userid.isEmpty()) {
                return MallServer.reply(false, "关注失败");
            }
            addEntry(state, "shopFollows", "shopid", shopid, userid);
            return MallServer.reply(true, "关注成功");
        });
        mall.put(GOODS + "updateZlMallShopattention.json", (state, params) -> {
            boolean removed = removeEntry(state, "shopFollows", "shopid",
                    params.get("zlMallShopattention.shopid"), params.get("zlMallShopattention.userid"));
            return MallServer.reply(removed, removed ? "已取消关注" : "尚未关注该店铺");
        });
        mall.put(GOODS + "collect.json", (state, params) -> {
            String userid = params.get("userid");
            String ids = params.get("zlGoodCollect.goodid");
            if (userid == null || userid.isEmpty() || ids == null || ids.isEmpty()) {
                return MallServer.reply(false, "收藏失败");
            }
            for (String goodid : ids.split(",")) {
                if (MallServer.find(state.getAsJsonArray("goods"), "id", goodid) != null) {
                    addEntry(state, "goodsCollects", "goodid", goodid, userid);
                }
            }
            return MallServer.reply(true, "收藏成功");
        });
        mall.put(GOODS + "changeMycollect.json", (state, params) -> {
            boolean removed = removeEntry(state, "goodsCollects", "goodid",
                    params.get("zlGoodCollect.goodid"), params.get("zlGoodCollect.userid"));
            return MallServer.reply(removed, removed ? "已取消收藏" : "尚未收藏该商品");
        });
        mall.put(GOODS + "queryZlGoodCollectList.json", (state, params) -> {
            JsonArray records = new JsonArray();
            for (JsonElement collect : state.getAsJsonArray("goodsCollects")) {
                if (text(collect, "userid").equals(params.get("zlGoodCollect.userid"))) {
                    JsonObject good = MallServer.find(state.getAsJsonArray("goods"), "id", text(collect, "goodid"));
                    records.add(record(state, good));
                }
            }
            return MallServer.paged(records, params);
        });
        mall.put(GOODS + "queryZlMallActivityList.json", (state, params) -> {
            JsonArray activities = new JsonArray();
            for (JsonElement sale : state.getAsJsonArray("flashSales")) {
                String wanted = params.get("zlMallActivity.isstart");
                String isstart = running(sale) ? "1" : "0";
                if (wanted == null || wanted.equals(isstart)) {
                    JsonObject activity = sale.getAsJsonObject().deepCopy();
                    activity.remove("goods");
                    activity.addProperty("isstart", isstart);
                    activities.add(activity);
                }
            }
            JsonObject answer = MallServer.reply(activities.size() > 0, "");
            answer.add("zlMallActivitylist", activities);
            return answer;
        });
        mall.put(GOODS + "queryZlMallActivityGoodsinfoPageList.json", (state, params) -> {
            JsonArray records = new JsonArray();
            String activity = params.get("zlMallActivityGoodsinfo.activity");
            boolean named = MallServer.find(state.getAsJsonArray("flashSales"), "id", activity) != null;
            for (JsonElement sale : state.getAsJsonArray("flashSales")) {
                // 指定了活动时只取该活动；否则（如传来的是用户id）取正在进行的活动
                if (named ? text(sale, "id").equals(activity) : running(sale)) {
                    for (JsonElement item : sale.getAsJsonObject().getAsJsonArray("goods")) {
                        JsonObject good = MallServer.find(state.getAsJsonArray("goods"), "id", text(item, "goodsid"));
                        JsonObject record = new JsonObject();
                        record.addProperty("goodsid", text(good, "id"));
                        record.addProperty("goodname", text(good, "name"));
                        record.addProperty("img", text(good, "img"));
                        record.addProperty("feature", text(good, "feature"));
                        record.addProperty("price", text(item, "price"));
                        record.addProperty("count", text(item, "count"));
                        record.addProperty("volume", text(item, "volume"));
                        records.add(record);
                    }
                }
            }
            return MallServer.paged(records, params);
        });
    }

    /** 个人中心：用户的头像、昵称和各状态订单数（订单状态见 CartEndpoints） */
    private static JsonElement myOrderCounts(JsonObject state, Map<String, String> params) {
        String userid = params.get("zlShopOrderAndGoodOrderDTO.userid");
        JsonObject user = LoginEndpoints.user(state, "farmerid", userid);
        if (user == null) {
            return MallServer.reply(false, "用户不存在");
        }
        int[] counts = new int[4];
        for (JsonElement order : state.getAsJsonArray("orders")) {
            int at = "0123".indexOf(text(order, "state"));
            if (text(order, "userid").equals(userid) && at >= 0 && !text(order, "state").isEmpty()) {
                counts[at]++;
            }
        }
        JsonObject answer = MallServer.reply(true, "");
        JsonObject shopuser = new JsonObject();
        shopuser.addProperty("headimg", text(user, "headimg"));
        shopuser.addProperty("nickname", text(user, "farmername"));
        answer.add("shopuser", shopuser);
        String[] keys = {"waitpaycount", "waittakeovercount", "waitgetgoodscount", "waitbbscount"};
        for (int i = 0; i < keys.length; i++) {
            JsonObject count = new JsonObject();
            count.addProperty(i == 0 ? "waitpaycount" : "waittakeovercount", String.valueOf(counts[i]));
            answer.add(keys[i], count);
        }
        return answer;
    }

    /** 按条件查询商品：分类（含下级）、名称、价格区间、店铺、推荐、排序与分页 */
    private static JsonElement search(JsonObject state, Map<String, String> params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("goods")) {
            JsonObject good = element.getAsJsonObject();
            if (matches(state, good, params)) {
                found.add(good);
            }
        }
        String condition = params.getOrDefault("condition", "");
        Comparator<JsonObject> byPrice = Comparator.comparing(good -> price(text(good, "price")));
        if ("volume".equals(condition)) {
            found.sort(Comparator.comparing((JsonObject good) -> Integer.parseInt(text(good, "volume"))).reversed());
        } else if ("price".equals(condition) || "priceasc".equals(condition)) {
            found.sort(byPrice);
        } else if ("pricedesc".equals(condition)) {
            found.sort(byPrice.reversed());
        }
        JsonArray records = new JsonArray();
        for (JsonObject good : found) {
            records.add(record(state, good));
        }
        return MallServer.paged(records, params);
    }

    private static boolean matches(JsonObject state, JsonObject good, Map<String, String> params) {
        String type = params.getOrDefault("zlGoodsInfo.goodtypet", "");
        String name = params.getOrDefault("zlGoodsInfo.goodname", "");
        String shopid = params.getOrDefault("zlGoodsInfo.shopid", "");
        String recommendation = params.getOrDefault("zlGoodsInfo.recommendation", "");
        String from = params.getOrDefault("pricestart", "");
        String to = params.getOrDefault("priceend", "");
        BigDecimal price = price(text(good, "price"));
        // 首页甄选：condition 为一级分类的 fvalue 时只取该分类的商品
        JsonObject group = MallServer.find(state.getAsJsonArray("categories"), "fvalue",
                params.getOrDefault("condition", ""));
        return (type.isEmpty() || within(state, text(good, "category"), type))
                && (group == null || within(state, text(good, "category"), text(group, "id")))
                && text(good, "name").contains(name)
                && (shopid.isEmpty() || shopid.equals(text(good, "shopid")))
                && (recommendation.isEmpty() || recommendation.equals(text(good, "recommendation")))
                && (from.isEmpty() || price.compareTo(price(from)) >= 0)
                && (to.isEmpty() || price.compareTo(price(to)) <= 0);
    }

    /** Whether the category or one of its parents is the wanted one. */
    private static boolean within(JsonObject state, String category, String wanted) {
        for (JsonObject at = MallServer.find(state.getAsJsonArray("categories"), "id", category); at != null;
             at = MallServer.find(state.getAsJsonArray("categories"), "id", text(at, "parentid"))) {
            if (text(at, "id").equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** A goods row as the lists read it (data/commoditylists/Records and its siblings). */
    private static JsonObject record(JsonObject state, JsonObject good) {
        JsonObject record = new JsonObject();
        JsonObject shop = MallServer.find(state.getAsJsonArray("shops"), "shopid", text(good, "shopid"));
        record.addProperty("goodsid", text(good, "id"));
        record.addProperty("goodname", text(good, "name"));
        record.addProperty("img", text(good, "img"));
        record.addProperty("price", text(good, "originalprice"));
        record.addProperty("discountprice", text(good, "price"));
        record.addProperty("commissionerprice", text(good, "commissionerprice"));
        record.addProperty("feature", text(good, "feature"));
        record.addProperty("shopid", text(good, "shopid"));
        record.addProperty("shopname", shop == null ? "" : text(shop, "shopname"));
        record.addProperty("volume", text(good, "volume"));
        record.addProperty("pageview", text(good, "pageview"));
        record.addProperty("recommendation", text(good, "recommendation"));
        return record;
    }

    private static JsonObject details(JsonObject state, JsonObject good) {
        JsonObject data = record(state, good);
        data.addProperty("imgs", text(good, "imgs"));
        data.addProperty("memo", text(good, "memo"));
        return data;
    }

    private static boolean collected(JsonObject state, JsonObject good, String userid) {
        return entry(state, "goodsCollects", "goodid", text(good, "id"), userid) != null;
    }

    /** Whether now lies between the sale's start and its end. */
    private static boolean running(JsonElement sale) {
        String now = MallServer.now();
        return text(sale, "activitystarttime").compareTo(now) <= 0 && now.compareTo(text(sale, "activityendtime")) < 0;
    }

    /** The goods' item ({goodsid, price, count, volume}) in a running sale, or null. */
    static JsonObject saleGood(JsonObject state, String goodsid) {
        for (JsonElement sale : state.getAsJsonArray("flashSales")) {
            for (JsonElement item : sale.getAsJsonObject().getAsJsonArray("goods")) {
                if (running(sale) && text(item, "goodsid").equals(goodsid)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user's entry of a per-user list (shopFollows by shopid, goodsCollects by goodid), or null. */
    private static JsonObject entry(JsonObject state, String key, String field, String value, String userid) {
        for (JsonElement entry : state.getAsJsonArray(key)) {
            if (text(entry, field).equals(value) && text(entry, "userid").equals(userid)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the user's entry once. */
    private static void addEntry(JsonObject state, String key, String field, String value, String userid) {
        if (entry(state, key, field, value, userid) == null) {
            JsonObject entry = new JsonObject();
            entry.addProperty(field, value);
            entry.addProperty("userid", userid);
            state.getAsJsonArray(key).add(entry);
        }
    }

    /** Removes the user's entry; false when there was none. */
    private static boolean removeEntry(JsonObject state, String key, String field, String value, String userid) {
        return state.getAsJsonArray(key).remove(entry(state, key, field, value, userid));
    }

    /** A picture for a province or city shows only there; the request may name neither. */
    private static boolean inPlace(JsonElement pic, String field, Map<String, String> params) {
        String wanted = params.get("zlMallAdvertisementPic." + field);
        return text(pic, field).isEmpty() || wanted == null || text(pic, field).equals(wanted);
    }

    private static BigDecimal price(String text) {
        return new BigDecimal(text);
    }
}
