/*
 * Server stand-in, paying area (see MallServer): a user's wallet (state "payAccounts", by userid: the
 * balance, the pay password, the bound cards), the pay password, paying an order from the balance or
 * by a bound card, the Alipay and WeChat order preparation, the local notify, the points a payment
 * earns and the QR order look-up. Orders are the shared state "orders" (serial, userid, price, state:
 * "0" waiting for payment, "1" paid); other payments (recharge, crop protection, farming aid) are the
 * shared "payLogs" (serial, farmerid, ordertype, sellprice, paystatus). Alipay and WeChat never pay (see
 * stubs/android), so an order prepared for them stays unpaid and its notify is refused; a bound card is
 * charged by its bank, an outside payment service as well, so a card payment is answered unpaid.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallserver.MallServer.array;
import static mallserver.MallServer.find;
import static mallserver.MallServer.now;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

class PayEndpoints {

    static final String UNPAID = "0";
    static final String PAID = "1";

    static void register(MallServer mall) {
        // 账户余额、是否设过支付密码、绑定的卡（queryType 3：提现卡，其他：支付卡）
        mall.put("/zl/C2BEsbController/getBindCardInfoListByUserId.json", (state, params) -> {
            JsonObject account = account(state, params.get("tUserId"));
            String kind = "3".equals(params.get("queryType")) ? "withdraw" : "pay";
            JsonArray cards = new JsonArray();
            for (JsonElement card : account.getAsJsonArray("cards")) {
                if (kind.equals(card.getAsJsonObject().get("kind").getAsString())) {
                    cards.add(card);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("setPayPassFlag", String.valueOf(!account.get("payPassword").getAsString().isEmpty()));
            answer.addProperty("integral", account.get("balance").getAsString());
            answer.addProperty("withdrawnbalance", account.get("balance").getAsString());
            answer.addProperty("frozenbalance", "0.00");
            answer.add("BindCardInfoList", cards);
            return answer;
        });
        // 设置支付密码（6位数字）
        mall.put("/zl/C2BEsbController/setUserPayPas.json", (state, params) -> {
            String password = params.getOrDefault("setPas", "");
            if (!password.matches("\\d{6}")) {
                return MallServer.reply(false, "支付密码须为6位数字");
            }
            account(state, params.get("tUserId")).addProperty("payPassword", password);
            return MallServer.reply(true, "支付密码设置成功");
        });
        // 校验支付密码：flag "1" 正确
        mall.put("/zl/C2BEsbController/checkPayPassword.json", (state, params) -> {
            JsonObject account = account(state, params.get("tUserId"));
            boolean ok = passwordMatches(account, params.get("inputPas"));
            JsonObject answer = MallServer.reply(true, ok ? "" : "支付密码错误");
            answer.addProperty("flag", ok ? "1" : "0");
            JsonObject usersign = new JsonObject();
            usersign.add("certNo", account.get("certNo"));
            usersign.add("userName", account.get("userName"));
            answer.add("usersign", usersign);
            return answer;
        });
        // 余额支付：密码正确、订单待付、金额相符、余额足够
        mall.put("/zl/C2BEsbController/useBalance.json", (state, params) -> {
            String userid = params.get("useBalanceDTO.tUserId");
            JsonObject account = account(state, userid);
            JsonObject order = payable(state, params.get("useBalanceDTO.serial"));
            String refusal = !passwordMatches(account, params.get("useBalanceDTO.inputPas")) ? "支付密码错误"
                    : refusePaying(order, userid, params.get("useBalanceDTO.Amt"));
            BigDecimal amount = refusal == null ? money(field(order, "price", "sellprice")) : null;
            if (refusal == null && money(account.get("balance").getAsString()).compareTo(amount) < 0) {
                refusal = "余额不足";
            }
            JsonObject answer = MallServer.reply(refusal == null, refusal == null ? "支付成功" : refusal);
            answer.addProperty("flag", refusal == null ? 1 : 0);
            if (refusal == null) {
                changeBalance(state, userid, amount.negate(), "2", "余额");
                markPaid(order, params.get("useBalanceDTO.memo"));
            }
            return answer;
        });
        // 银行卡支付（卡须是本人绑定的支付卡）：扣款的是银行，替身后面没有银行，订单不变、答复未支付
        mall.put("/zl/C2BEsbController/tradeOfESB.json", (state, params) -> {
            String userid = params.get("tradeOfESBDTO.userId");
            JsonObject order = payable(state, params.get("tradeOfESBDTO.tid"));
            String refusal = card(account(state, userid), params.get("tradeOfESBDTO.bindBankAcctId"), "pay") == null
                    ? "银行卡不存在" : refusePaying(order, userid, params.get("tradeOfESBDTO.tradeAmt"));
            return MallServer.reply(false, refusal == null ? "未收到银行的扣款结果，订单未支付" : refusal);
        });
        // 支付宝下单：签好的订单信息，由支付宝完成支付
        mall.put("/zlmall/AsynAlipayNotifyController/getOrderInfoByAliPay.json", (state, params) -> {
            String serial = params.get("out_trade_no");
            String refusal = refusePreparing(payable(state, serial), params.get("total_amount"));
            if (refusal != null) {
                return MallServer.reply(false, refusal);
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", serial);
            biz.addProperty("total_amount", params.get("total_amount"));
            biz.addProperty("subject", params.get("subject"));
            biz.addProperty("body", params.get("body"));
            biz.addProperty("passback_params", params.get("passback_params"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            payable(state, serial).addProperty("payidentification", params.get("passback_params"));
            String content = "app_id=mall-stand-in&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + params.get("timestamp") + "&version=1.0";
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("content", content);
            answer.addProperty("sign", sign(content));
            return answer;
        });
        // 微信下单：预支付信息（金额以分计）
        mall.put("/zlmall/AsynAlipayNotifyController/getWxPayInfo.json", (state, params) -> {
            String serial = params.get("out_trade_no");
            String fee = params.getOrDefault("total_fee", "");
            String yuan = fee.matches("\\d+") ? new BigDecimal(fee).movePointLeft(2).toPlainString() : "";
            String refusal = refusePreparing(payable(state, serial), yuan);
            if (refusal != null) {
                return MallServer.reply(false, refusal);
            }
            payable(state, serial).addProperty("payidentification", params.get("attach"));
            JsonObject post = new JsonObject();
            post.addProperty("appid", "YOUR_WECHAT_APP_ID");
            post.addProperty("partnerid", "YOUR_MCH_ID");
            post.addProperty("prepayid", "wx" + serial + System.currentTimeMillis());
            post.addProperty("package", "Sign=WXPay");
            post.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            post.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay signs the parameters sorted as key=value pairs joined by &, with the
            // merchant key appended, using MD5 or HMAC-SHA256. Here the JSON text of the object is
            // hashed with no key.
            post.addProperty("sign", sign(post.toString()).toUpperCase());
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("weixinPost", post.toString());
            return answer;
        });
        // 支付后的本地通知：只确认已收到付款的订单
        for (String base : new String[]{"/zlmall/", "/agent/", "/mall/"}) {
            mall.put(base + "AsynAlipayNotifyController/receiveNotifyByLocal.json", (state, params) -> {
                JsonObject paid = payable(state, params.get("orderlsh"));
                boolean ok = paid != null && PAID.equals(field(paid, "state", "paystatus"));
                return MallServer.reply(ok, ok ? "已确认支付" : "未收到支付结果");
            });
        }
        // 支付所得积分：已付订单每元1分，只给一次
        mall.put("/zlmall/AppZlGoodInfoController/getPayPriceExchangeIntegral.json", (state, params) -> {
            JsonObject order = payable(state, params.get("serial"));
            boolean paid = order != null && PAID.equals(field(order, "state", "paystatus"));
            boolean first = paid && !order.has("integral");
            String integral = first ? money(field(order, "price", "sellprice")).setScale(0, RoundingMode.DOWN).toPlainString() : "0";
            if (first) {
                order.addProperty("integral", integral);
            }
            JsonObject answer = MallServer.reply(paid, paid ? "" : "订单未支付");
            answer.addProperty("integarltag", first);
            answer.addProperty("integral", integral);
            return answer;
        });
        // 扫码支付：代理商的待付订单，还没有主人时交给扫码的用户
        mall.put("/agent/AppZlGoodtypeController/updateShoporderBySerial.json", (state, params) -> {
            JsonObject order = order(state, params.get("serial"));
            if (order == null || !order.has("agent") || !MallServer.text(order, "userid").isEmpty()
                    || !UNPAID.equals(order.get("state").getAsString())) {
                return MallServer.reply(false, "订单不存在或已支付");
            }
            order.addProperty("userid", params.get("farmerid"));
            return MallServer.reply(true, "");
        });
    }

    /** The user's wallet, made empty (no password, balance 0) on first use. */
    static JsonObject account(JsonObject state, String userid) {
        JsonObject accounts = object(state, "payAccounts");
        if (!accounts.has(userid)) {
            JsonObject account = new JsonObject();
            account.addProperty("balance", "0.00");
            account.addProperty("payPassword", "");
            account.addProperty("userName", "");
            account.addProperty("certNo", "");
            account.add("cards", new JsonArray());
            accounts.add(userid, account);
        }
        return accounts.getAsJsonObject(userid);
    }

    static boolean passwordMatches(JsonObject account, String password) {
        String set = account.get("payPassword").getAsString();
        return !set.isEmpty() && set.equals(password);
    }

    /** The user's bound card of this kind ("pay" or "withdraw") with this id, or null. */
    static JsonObject card(JsonObject account, String id, String kind) {
        for (JsonElement card : account.getAsJsonArray("cards")) {
            JsonObject c = card.getAsJsonObject();
            if (c.get("bindBankAcctId").getAsString().equals(id) && kind.equals(c.get("kind").getAsString())) {
                return c;
            }
        }
        return null;
    }

    /** Adds the amount (negative to take) to the balance and logs it with its reason code and way. */
    static void changeBalance(JsonObject state, String userid, BigDecimal amount, String reason, String way) {
        JsonObject account = account(state, userid);
        BigDecimal before = money(account.get("balance").getAsString());
        BigDecimal after = before.add(amount).setScale(2, RoundingMode.HALF_UP);
        account.addProperty("balance", after.toPlainString());
        JsonObject log = new JsonObject();
        log.addProperty("farmerid", userid);
        log.addProperty("amount", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString());
        log.addProperty("reason", reason);
        log.addProperty("changereason", "1".equals(reason) ? "充值" : "2".equals(reason) ? "支付" : "提现");
        log.addProperty("changeway", way);
        log.addProperty("ctime", now());
        log.addProperty("prepbalance", before.toPlainString());
        log.addProperty("laterbalance", after.toPlainString());
        log.addProperty("balance", after.toPlainString());
        array(state, "balanceLogs").add(log);
    }

    static JsonObject order(JsonObject state, String serial) {
        return find(array(state, "orders"), "serial", serial);
    }

    /** An order, or a pay log (other orders paid here: {serial, farmerid, ordertype, sellprice, paystatus}), by serial. */
    static JsonObject payable(JsonObject state, String serial) {
        JsonObject order = order(state, serial);
        return order != null ? order : find(array(state, "payLogs"), "serial", serial);
    }

    private static String refusePaying(JsonObject order, String userid, String amount) {
        if (order == null || !field(order, "userid", "farmerid").equals(userid)) {
            return "订单不存在";
        }
        return refusePreparing(order, amount);
    }

    private static String refusePreparing(JsonObject order, String amount) {
        if (order == null) {
            return "订单不存在";
        }
        if (!UNPAID.equals(field(order, "state", "paystatus"))) {
            return "订单已支付";
        }
        String price = field(order, "price", "sellprice");
        if (amount == null || !amount.matches("\\d+(\\.\\d+)?") || money(amount).compareTo(money(price)) != 0) {
            return "金额与订单不符";
        }
        return null;
    }

    /** An order's value under its key, or a pay log's under the pay log's key. */
    static String field(JsonObject payable, String orderKey, String payLogKey) {
        return (payable.has(orderKey) ? payable.get(orderKey) : payable.get(payLogKey)).getAsString();
    }

    private static void markPaid(JsonObject order, String payIdentification) {
        order.addProperty(order.has("state") ? "state" : "paystatus", PAID);
        order.addProperty("payidentification", payIdentification);
        order.addProperty("paytime", now());
    }

    static BigDecimal money(String amount) {
        return new BigDecimal(amount);
    }

    static JsonObject object(JsonObject state, String key) {
        if (!state.has(key)) {
            state.add(key, new JsonObject());
        }
        return state.getAsJsonObject(key);
    }

    /** The stand-in's signature of what it hands to the pay services. */
    private static String sign(String content) {
        try {
            // Only a keyless SHA-256 hex digest of the text is produced here. Alipay's RSA2
            // sign_type stands for an RSA signature over SHA-256 with the merchant's private key,
            // usually sent Base64-encoded, so Alipay would not accept this value as a signature.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
