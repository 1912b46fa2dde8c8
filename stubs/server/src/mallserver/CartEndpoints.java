/*
 * Stand-in endpoints of the cart, checkout and after-sale area (see MallServer): delivery addresses
 * per user (region names from the state key "regions", which the personal area serves), coupons
 * (redeemed by code once, listed, judged against a price), the wallet's balance, freight and delivery
 * types, orders submitted from the cart (prices taken from the goods or their running flash sale,
 * totals computed here), the
 * order lists by state and their transitions, refund reasons and requests. (Favourites are the mall
 * area's: MallEndpoints.)
 *
 * Orders live in the state key "orders" (shared with the pay endpoints): each has serial, userid,
 * price (what the buyer pays) and state: "0" waiting for payment, "1" paid (waiting for delivery),
 * "2" delivered (waiting for receipt), "3" received (waiting for evaluation), "4" evaluated.
 * Goods are read from the state key "goods" ({id, name, price, shopid, img}), shops from "shops".
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallserver.MallServer.array;
import static mallserver.MallServer.text;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

class CartEndpoints {

    private static final String MALL = "/zlmall/AppZlGoodInfoController/";
    private static final String COUPON = "/zlmall/AppZlMallCouponLogController/";

    static void register(MallServer mall) {
        registerAddresses(mall);
        registerCoupons(mall);
        registerCheckout(mall);
        registerOrders(mall);
        registerRefunds(mall);
    }

    // ---------------------------------------------------------------- addresses

    private static void registerAddresses(MallServer mall) {
        mall.put(MALL + "appQueryZlShopAddressList.json", (state, p) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement a : array(state, "addresses")) {
                if (text(a, "userid").equals(p.get("zlShopAddress.userid"))) {
                    mine.add(a);
                }
            }
            return MallServer.paged(mine, p);
        });
        mall.put(MALL + "appSetTolerant.json", (state, p) -> {
            JsonObject chosen = find(state, "addresses", "id", p.get("zlShopAddress.id"), p.get("zlShopAddress.userid"));
            if (chosen == null) {
                return MallServer.reply(false, "地址不存在");
            }
            for (JsonElement a : array(state, "addresses")) {
                if (text(a, "userid").equals(text(chosen, "userid"))) {
                    a.getAsJsonObject().addProperty("statue", a == chosen ? "1" : "0");
                }
            }
            return MallServer.reply(true, "设置成功");
        });
        mall.put(MALL + "appDeleteZlShopAddress.json", (state, p) -> {
            JsonObject address = find(state, "addresses", "id", p.get("zlShopAddress.id"), p.get("zlShopAddress.userid"));
            return MallServer.reply(address != null && array(state, "addresses").remove(address), "删除地址");
        });
        mall.put(MALL + "appSaveZlShopAddress.json", (state, p) -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", nextId(state, "addresses"));
            address.addProperty("userid", p.get("zlShopAddress.userid"));
            address.addProperty("statue", p.getOrDefault("zlShopAddress.statue", "0"));
            String refused = fillAddress(state, address, p);
            if (refused != null) {
                return MallServer.reply(false, refused);
            }
            array(state, "addresses").add(address);
            return MallServer.reply(true, "保存成功");
        });
        mall.put(MALL + "appSaveUpdateZlShopAddress.json", (state, p) -> {
            JsonObject address = find(state, "addresses", "id", p.get("zlShopAddress.id"), p.get("zlShopAddress.userid"));
            if (address == null) {
                return MallServer.reply(false, "地址不存在");
            }
            JsonObject changed = address.deepCopy();
            String refused = fillAddress(state, changed, p);
            if (refused != null) {
                return MallServer.reply(false, refused);
            }
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
                address.add(e.getKey(), e.getValue());
            }
            return MallServer.reply(true, "修改成功");
        });
    }

    /** Copies the form's address fields, with the region names looked up; returns why it is refused, or null. */
    private static String fillAddress(JsonObject state, JsonObject address, Map<String, String> p) {
        String[][] fields = {{"contactsuser", "收货人"}, {"contactstel", "联系电话"}, {"address", "详细地址"}};
        for (String[] f : fields) {
            String value = p.getOrDefault("zlShopAddress." + f[0], "").trim();
            if (value.isEmpty()) {
                return "请填写" + f[1];
            }
            address.addProperty(f[0], value);
        }
        for (String level : new String[]{"province", "city", "county", "village"}) {
            String code = p.getOrDefault("zlShopAddress." + level, "");
            JsonObject region = find(state, "regions", "code", code, null);
            if (!code.isEmpty() && region == null) {
                return "地区编码不存在";
            }
            address.addProperty(level, code);
            address.addProperty(level + "name", region == null ? "" : text(region, "name"));
        }
        return address.get("province").getAsString().isEmpty() || address.get("city").getAsString().isEmpty()
                ? "请选择所在地区" : null;
    }

    // ---------------------------------------------------------------- coupons and balance

    private static void registerCoupons(MallServer mall) {
        mall.put(COUPON + "AppNewUpdateCouponlogByFarmerid.json", (state, p) -> {
            String code = p.getOrDefault("zlMallCouponLogDTO.couponnum", "").trim();
            JsonObject coupon = find(state, "coupons", "couponnum", code, null);
            JsonObject answer;
            if (coupon == null) {
                answer = MallServer.reply(true, "优惠券编码不存在");
            } else if (find(state, "couponlogs", "couponnum", code, null) != null) {
                answer = MallServer.reply(true, "该优惠券已被兑换");
            } else {
                JsonObject log = coupon.deepCopy();
                log.addProperty("id", nextId(state, "couponlogs"));
                log.addProperty("farmerid", p.get("zlMallCouponLogDTO.farmerid"));
                log.addProperty("status", "0");
                array(state, "couponlogs").add(log);
                answer = MallServer.reply(true, "兑换成功");
                answer.addProperty("flag", "1");
                return answer;
            }
            answer.addProperty("flag", "0");
            return answer;
        });
        // 用户未使用的优惠券；给了价格时只列满足使用门槛的
        mall.put(COUPON + "getCouponListByUserid.json", (state, p) -> {
            String price = p.getOrDefault("zlMallCouponLogDTO.price", "");
            JsonArray list = new JsonArray();
            for (JsonElement c : array(state, "couponlogs")) {
                if (text(c, "farmerid").equals(p.get("zlMallCouponLogDTO.farmerid")) && text(c, "status").equals("0")
                        && (price.isEmpty() || money(text(c, "fullprice")).compareTo(money(price)) <= 0)) {
                    list.add(c);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("couponlist", list);
            return answer;
        });
        mall.put(COUPON + "checkcouponnum.json", (state, p) -> {
            JsonObject coupon = find(state, "couponlogs", "id", p.get("zlShopCartDTO.couponlist"), null);
            BigDecimal total = goodsTotal(state, p.get("zlShopCartDTO.productlist"), null);
            if (coupon == null || !text(coupon, "status").equals("0")) {
                return MallServer.reply(false, "优惠券不可用");
            }
            if (total == null || money(text(coupon, "fullprice")).compareTo(total) > 0) {
                return MallServer.reply(false, "订单金额未达到优惠券使用条件");
            }
            JsonObject answer = MallServer.reply(true, "可以使用");
            answer.addProperty("amount", text(coupon, "amount"));
            return answer;
        });
        // 账户余额：付款花的那一个（PayEndpoints 的钱包）
        mall.put(COUPON + "getZlShopUserInfoById.json", (state, p) -> {
            BigDecimal balance = money(PayEndpoints.account(state, p.get("zlFarmerInfo.farmerid")).get("balance").getAsString());
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("balance", balance.toPlainString());
            answer.addProperty("enough", balance.compareTo(money(p.getOrDefault("zlFarmerInfo.totalprice", "0"))) >= 0);
            return answer;
        });
    }

    // ---------------------------------------------------------------- checkout

    private static void registerCheckout(MallServer mall) {
        mall.put(MALL + "appQueryDeliverGoodsType.json", (state, p) -> codes(state, "DELIVER_GOODS_TYPE"));
        mall.put(MALL + "appQuerySysCodelistByData.json", (state, p) -> codes(state, p.getOrDefault("kindCode", "")));
        mall.put(MALL + "querySentPriceByGoodsCart.json", (state, p) -> {
            BigDecimal total = goodsTotal(state, p.get("productlist"), null);
            if (total == null) {
                return MallServer.reply(false, "商品不存在");
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("sentprice", freight(state, total).toPlainString());
            return answer;
        });
        MallServer.Endpoint submit = (state, p) -> {
            String userid = p.get("zlMallOrderLog.farmerid");
            JsonObject address = find(state, "addresses", "id", p.get("zlShopCartDTO.orderaddress"), userid);
            JsonArray goods = new JsonArray();
            BigDecimal total = goodsTotal(state, p.get("zlShopCartDTO.productlist"), goods);
            if (address == null) {
                return MallServer.reply(false, "请选择收货地址");
            }
            if (total == null || goods.size() == 0) {
                return MallServer.reply(false, "商品不存在");
            }
            BigDecimal discount = BigDecimal.ZERO;
            String couponId = p.getOrDefault("zlShopCartDTO.couponlist", "");
            JsonObject coupon = find(state, "couponlogs", "id", couponId, null);
            if (!couponId.isEmpty()) {
                if (coupon == null || !text(coupon, "farmerid").equals(userid) || !text(coupon, "status").equals("0")
                        || money(text(coupon, "fullprice")).compareTo(total) > 0) {
                    return MallServer.reply(false, "优惠券不可用");
                }
                discount = money(text(coupon, "amount")).min(total);
                coupon.addProperty("status", "1");
            }
            BigDecimal sent = freight(state, total);
            JsonObject order = new JsonObject();
            String id = nextId(state, "orders");
            order.addProperty("orderid", id);
            order.addProperty("serial", "ZL" + System.currentTimeMillis() + id);
            order.addProperty("ordernum", "DD" + (100000 + Integer.parseInt(id)));
            order.addProperty("userid", userid);
            order.addProperty("shopname", text(goods.get(0), "shopname"));
            order.addProperty("totalprice", total.toPlainString());
            order.addProperty("sentprice", sent.toPlainString());
            order.addProperty("coupon", discount.toPlainString());
            order.addProperty("price", total.add(sent).subtract(discount).toPlainString());
            order.addProperty("state", "0");
            try {
                order.addProperty("delivergoodstype", text(JsonParser.parseString(p.get("zlShopCartDTO.shoplist"))
                        .getAsJsonArray().get(0), "delivergoodstype"));
            } catch (RuntimeException e) {
                order.addProperty("delivergoodstype", "");
            }
            order.addProperty("address", text(address, "provincename") + text(address, "cityname")
                    + text(address, "countyname") + text(address, "villagename") + text(address, "address"));
            order.addProperty("contacts", text(address, "contactsuser") + " " + text(address, "contactstel"));
            order.add("goodorder", goods);
            array(state, "orders").add(order);
            JsonObject answer = MallServer.reply(true, "提交成功");
            answer.addProperty("orderid", id);
            answer.addProperty("serial", order.get("serial").getAsString());
            answer.addProperty("sellprice", order.get("price").getAsString());
            return answer;
        };
        mall.put(MALL + "appNewaddZlOrderToShopAndGood.json", submit);
        mall.put(MALL + "appaddZlOrderToShopAndGood.json", submit);
    }

    /** Freight of a goods total: the base freight, or nothing from the free-shipping threshold on. */
    private static BigDecimal freight(JsonObject state, BigDecimal total) {
        JsonObject rule = state.getAsJsonObject("freight");
        return total.compareTo(money(text(rule, "freeabove"))) >= 0 ? money("0") : money(text(rule, "base"));
    }

    /**
     * Sums the goods of a product list, a JSON array of {goodsid, count}, at the goods' own prices, or
     * at the sale price of goods in a running flash sale (MallEndpoints.saleGood); null when a goods
     * item is unknown or a count is not positive. Fills the order rows when asked.
     */
    private static BigDecimal goodsTotal(JsonObject state, String productlist, JsonArray rows) {
        BigDecimal total = money("0");
        try {
            for (JsonElement item : JsonParser.parseString(productlist).getAsJsonArray()) {
                JsonObject good = good(state, text(item, "goodsid"));
                int count = Integer.parseInt(text(item, "count"));
                if (good == null || count <= 0) {
                    return null;
                }
                JsonObject sale = MallEndpoints.saleGood(state, text(item, "goodsid"));
                BigDecimal price = money(text(sale != null ? sale : good, "price"));
                total = total.add(price.multiply(BigDecimal.valueOf(count)));
                if (rows != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("ordergoodid", rows.size() + 1 + "");
                    row.addProperty("goodsid", text(item, "goodsid"));
                    JsonObject shop = find(state, "shops", "shopid", text(good, "shopid"), null);
                    row.addProperty("goodname", text(good, "name"));
                    row.addProperty("img", text(good, "img"));
                    row.addProperty("shopname", shop == null ? "" : text(shop, "shopname"));
                    row.addProperty("gcount", count + "");
                    row.addProperty("discountprice", price.toPlainString());
                    rows.add(row);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return total;
    }

    private static JsonObject good(JsonObject state, String id) {
        return find(state, "goods", "id", id, null);
    }

    // ---------------------------------------------------------------- orders

    private static void registerOrders(MallServer mall) {
        String[][] lists = {{"appQueryZlShopOrderByUserId.json", ""}, {"appQueryZlShopOrderWaitPay.json", "0"},
                {"appQueryZlShopOrderwaittakeover.json", "1"}, {"appqueryZlShopOrderwaitreceive.json", "2"},
                {"appqueryZlShopOrderwaitbbs.json", "3"}};
        for (final String[] list : lists) {
            mall.put(MALL + list[0], (state, p) -> {
                JsonArray mine = new JsonArray();
                for (JsonElement o : array(state, "orders")) {
                    // group-buying orders (with a groupid) are listed by the alliance area
                    if (text(o, "userid").equals(p.get("zlShopOrderAndGoodOrderDTO.userid")) && text(o, "groupid").isEmpty()
                            && (list[1].isEmpty() || list[1].equals(text(o, "state")))) {
                        mine.add(o);
                    }
                }
                return MallServer.paged(reversed(mine), p);
            });
        }
        // 只有未付款和已评价（完成）的订单可以删除
        mall.put(MALL + "deleteZlShopOrderAndGoodOrderDTO.json", (state, p) -> {
            JsonObject order = find(state, "orders", "orderid", p.get("zlShopOrder.orderid"), null);
            boolean ok = order != null && Arrays.asList("0", "4").contains(text(order, "state"));
            return MallServer.reply(ok && array(state, "orders").remove(order), ok ? "删除成功" : "该订单不能删除");
        });
        // 买家确认收货：待收货（"2"）的订单进到待评价（"3"）
        mall.put(MALL + "updateOrderStatusbyOrderid.json", (state, p) -> {
            String to = p.getOrDefault("zlShopOrder.orderstatus", "");
            return move(state, p.get("zlShopOrder.orderid"), "3".equals(to) ? "2" : "", to, "确认收货成功");
        });
        mall.put(MALL + "saveAddZlMallComment.json", (state, p) -> {
            // a group-buying order's comment names its order "ordergoodid" and may carry two pictures
            String orderid = p.getOrDefault("zlMallComment.orderid", p.get("ordergoodid"));
            JsonObject order = find(state, "orders", "orderid", orderid, p.get("zlMallComment.userid"));
            if (p.getOrDefault("zlMallComment.content", "").trim().isEmpty()) {
                return MallServer.reply(false, "请填写评价内容");
            }
            JsonElement answer = move(state, orderid, "3", "4", "评价成功");
            if (order != null && answer.getAsJsonObject().get("opflag").getAsBoolean()) {
                order.addProperty("comment", p.get("zlMallComment.content"));
                order.addProperty("grade", p.getOrDefault("zlMallComment.grade", "5"));
                order.addProperty("imgone", p.getOrDefault("zlMallComment.imgone", ""));
                order.addProperty("imgtwo", p.getOrDefault("zlMallComment.imgtwo", ""));
                order.addProperty("commenttime", LocalDate.now().toString());
            }
            return answer;
        });
        mall.put(MALL + "queryZlOrderDetail.json", (state, p) -> {
            JsonObject order = find(state, "orders", "orderid", p.get("zlShopOrderAndGoodOrderDTO.orderid"), null);
            JsonObject answer = MallServer.reply(order != null, order != null ? "" : "订单不存在");
            answer.add("entity", order);
            return answer;
        });
    }

    private static JsonElement move(JsonObject state, String orderid, String from, String to, String message) {
        JsonObject order = find(state, "orders", "orderid", orderid, null);
        if (order == null || !from.equals(text(order, "state"))) {
            return MallServer.reply(false, "订单状态不正确");
        }
        order.addProperty("state", to);
        return MallServer.reply(true, message);
    }

    // ---------------------------------------------------------------- refunds

    private static void registerRefunds(MallServer mall) {
        mall.put(MALL + "appQueryReFundZlOrderInfo.json", (state, p) -> {
            JsonObject order = find(state, "orders", "orderid", p.get("zlShopOrderAndGoodOrderDTO.orderid"), null);
            if (order == null) {
                return MallServer.reply(false, "订单不存在");
            }
            JsonObject entity = order.deepCopy();
            entity.addProperty("refundprice", text(order, "price"));
            JsonObject answer = MallServer.reply(true, "");
            answer.add("entity", entity);
            return answer;
        });
        mall.put(MALL + "appSaveAddZlMallRefundApplication.json", (state, p) -> {
            String userid = p.get("zlMallRefundApplication.refunduserid");
            JsonObject order = find(state, "orders", "ordernum", p.get("zlMallRefundApplication.ordernum"), userid);
            String type = p.getOrDefault("zlMallRefundApplication.refundreasontype", "");
            JsonObject reason = null;
            for (JsonElement r : state.getAsJsonObject("codes").getAsJsonArray("REFUND_REASON_TYPE")) {
                reason = text(r, "codevalue").equals(type) ? r.getAsJsonObject() : reason;
            }
            String text = p.getOrDefault("zlMallRefundApplication.refundreason", "").trim();
            if (order == null || text(order, "state").equals("0")) {
                return MallServer.reply(false, "该订单不能退货");
            }
            if (reason == null) {
                return MallServer.reply(false, "请选择退货原因");
            }
            if (type.equals("5") && text.isEmpty()) {
                return MallServer.reply(false, "请填写退货原因");
            }
            if (find(state, "refunds", "ordernum", text(order, "ordernum"), null) != null) {
                return MallServer.reply(false, "该订单已申请退货");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("id", nextId(state, "refunds"));
            refund.addProperty("userid", userid);
            refund.addProperty("orderid", text(order, "orderid"));
            refund.addProperty("ordernum", text(order, "ordernum"));
            refund.addProperty("shopname", text(order, "shopname"));
            refund.addProperty("refundprice", text(order, "price"));
            refund.addProperty("reasontype", type);
            refund.addProperty("reasonname", text(reason, "codename"));
            refund.addProperty("refundreason", text);
            refund.addProperty("img", p.getOrDefault("zlMallRefundApplication.img", ""));
            refund.addProperty("status", "申请中");
            refund.add("goodorder", order.get("goodorder"));
            array(state, "refunds").add(refund);
            return MallServer.reply(true, "申请退货成功");
        });
        mall.put(MALL + "appqueryZlShopOrderReturnSalseByUserId.json", (state, p) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement r : array(state, "refunds")) {
                if (text(r, "userid").equals(p.get("zlShopOrderAndGoodOrderDTO.userid"))) {
                    mine.add(r);
                }
            }
            return MallServer.paged(reversed(mine), p);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The object of the array whose key has the value, when it belongs to the user if one is given. */
    private static JsonObject find(JsonObject state, String arrayKey, String key, String value, String userid) {
        JsonObject found = MallServer.find(array(state, arrayKey), key, value);
        return found != null && (userid == null || userid.equals(text(found, "userid"))) ? found : null;
    }

    private static String nextId(JsonObject state, String arrayKey) {
        int max = 0;
        for (JsonElement e : array(state, arrayKey)) {
            String id = text(e, e.getAsJsonObject().has("orderid") ? "orderid" : "id");
            max = Math.max(max, id.matches("\\d+") ? Integer.parseInt(id) : 0);
        }
        return String.valueOf(max + 1);
    }

    private static BigDecimal money(String value) {
        return new BigDecimal(value.isEmpty() ? "0" : value).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonArray reversed(JsonArray list) {
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return newestFirst;
    }

    private static JsonObject codes(JsonObject state, String kind) {
        JsonObject all = state.getAsJsonObject("codes");
        JsonObject answer = MallServer.reply(all.has(kind), all.has(kind) ? "" : "没有该类编码");
        answer.add("codelist", all.has(kind) ? all.get(kind) : new JsonArray());
        return answer;
    }
}
