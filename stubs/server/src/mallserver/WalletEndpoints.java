/*
 * Server stand-in, wallet area (see MallServer and PayEndpoints, whose "payAccounts" it shares):
 * certification, binding and unbinding cards (a pay card with an SMS code, a withdrawal card), recharge
 * by card and recharge orders for Alipay and WeChat (all three stay unpaid: outside services pay them),
 * withdrawal applications, the balance records, the pay-password code flow, commissioners, and the
 * bank-card recognition service.
 * No SMS goes out: a code is kept in state "walletCodes".
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WalletEndpoints {

    private static final Random RANDOM = new Random();
    // a bind code that has been checked
    private static final String VERIFIED = "verified";

    static void register(MallServer mall) {
        // 实名认证状态：绑过支付卡即已认证
        mall.put("/zl/C2BEsbController/getCertState.json", (state, params) -> {
            JsonObject account = PayEndpoints.account(state, params.get("tUserId"));
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("certState", account.get("certNo").getAsString().isEmpty() ? "0" : "1");
            answer.add("userName", account.get("userName"));
            return answer;
        });
        // 绑支付卡前的校验：卡号、身份证号、手机号，卡未被绑定
        mall.put("/zl/C2BEsbController/checkBankCard.json", (state, params) -> {
            String refusal = refuseCard(state, params, true);
            JsonObject answer = MallServer.reply(refusal == null, refusal == null ? "" : refusal);
            answer.addProperty("flag", refusal == null ? "1" : "0");
            return answer;
        });
        // 发送绑卡验证码
        mall.put("/zl/C2BEsbController/getbankbindVerificationCode.json", (state, params) -> {
            String phone = params.getOrDefault("phoneNumber", "");
            if (!phone.matches("1\\d{10}")) {
                return MallServer.reply(false, "手机号有误");
            }
            sendCode(state, "bind:" + params.get("tUserId") + ":" + params.get("bankCardNo"));
            return MallServer.reply(true, "验证码已发送");
        });
        // 核对绑卡验证码
        mall.put("/zl/C2BEsbController/checkbankbindVerificationCode.json", (state, params) -> {
            String key = "bind:" + params.get("tUserId") + ":" + params.get("bankCardNo");
            boolean ok = codeMatches(state, key, params.get("verificationCode"));
            if (ok) {
                PayEndpoints.object(state, "walletCodes").addProperty(key, VERIFIED);
            }
            return MallServer.reply(ok, ok ? "验证成功" : "验证码错误");
        });
        // 绑定支付卡：验证码已核对、支付密码正确；同时完成实名认证
        mall.put("/zl/C2BEsbController/bindBankCard.json", (state, params) -> {
            String userid = params.get("bindBankCardOfESBDTO.tUserId");
            JsonObject account = PayEndpoints.account(state, userid);
            String refusal = refuseCard(state, params, true);
            if (refusal == null && !PayEndpoints.passwordMatches(account, params.get("bindBankCardOfESBDTO.payPasw"))) {
                refusal = "支付密码错误";
            }
            if (refusal == null && !codeMatches(state, "bind:" + userid + ":" + params.get("bindBankCardOfESBDTO.bankAcctNo"), VERIFIED)) {
                refusal = "请先完成短信验证";
            }
            if (refusal != null) {
                return MallServer.reply(false, refusal);
            }
            PayEndpoints.object(state, "walletCodes").remove("bind:" + userid + ":" + params.get("bindBankCardOfESBDTO.bankAcctNo"));
            account.addProperty("userName", params.get("bindBankCardOfESBDTO.userName"));
            account.addProperty("certNo", params.get("bindBankCardOfESBDTO.certNo"));
            addCard(account, params, "pay");
            return MallServer.reply(true, "绑定成功");
        });
        // 绑定提现卡
        mall.put("/zl/C2BEsbController/bindTxBankCard.json", (state, params) -> {
            String refusal = refuseCard(state, params, false);
            if (refusal != null) {
                return MallServer.reply(false, refusal);
            }
            addCard(PayEndpoints.account(state, params.get("bindBankCardOfESBDTO.tUserId")), params, "withdraw");
            return MallServer.reply(true, "绑定成功");
        });
        // 解绑
        mall.put("/zl/C2BEsbController/unBindBankCard.json", (state, params) -> {
            JsonArray cards = PayEndpoints.account(state, params.get("unBindBankCardDTO.tUserId")).getAsJsonArray("cards");
            JsonObject card = MallServer.find(cards, "bindBankAcctId", params.get("unBindBankCardDTO.bindBankAcctId"));
            if (card == null) {
                return MallServer.reply(false, "银行卡不存在");
            }
            cards.remove(card);
            return MallServer.reply(true, "解绑成功");
        });
        // 银行卡充值：扣款的是银行，替身后面没有银行，余额不变、答复未到账
        mall.put("/zl/C2BEsbController/Recharge.json", (state, params) -> {
            String userid = params.get("rechargeOfEsbDTO.tUserId");
            String amount = params.getOrDefault("rechargeOfEsbDTO.rechargeAmt", "");
            String refusal = PayEndpoints.card(PayEndpoints.account(state, userid), params.get("rechargeOfEsbDTO.bindBankAcctId"), "pay") == null
                    ? "银行卡不存在" : refuseAmount(amount);
            JsonObject answer = MallServer.reply(false, refusal == null ? "未收到银行的扣款结果，充值未到账" : refusal);
            answer.addProperty("flag", "0");
            return answer;
        });
        // 支付宝/微信充值：生成待付的充值单
        mall.put("/zl/ZlPayLogController/WxOrAlipayRecharge.json", (state, params) -> {
            String amount = params.getOrDefault("zlPayLog.payamount", "");
            String refusal = refuseAmount(amount);
            if (refusal != null) {
                return MallServer.reply(false, refusal);
            }
            JsonArray logs = MallServer.array(state, "payLogs");
            JsonObject log = new JsonObject();
            log.addProperty("serial", "R" + System.currentTimeMillis() + logs.size());
            log.addProperty("farmerid", params.get("zlPayLog.farmerid"));
            log.addProperty("ordertype", "8");
            log.addProperty("sellprice", amount);
            log.addProperty("paystatus", PayEndpoints.UNPAID);
            logs.add(log);
            JsonObject entity = new JsonObject();
            entity.add("serial", log.get("serial"));
            entity.addProperty("payamount", amount);
            entity.addProperty("paytype", params.get("zlPayLog.paytype"));
            entity.addProperty("ctime", MallServer.now());
            JsonObject answer = MallServer.reply(true, "");
            answer.add("entity", entity);
            return answer;
        });
        // 提现申请：支付密码正确、提现卡是本人的、余额足够
        mall.put("/zl/ZlDrawingApplyController/saveAddZlDrawingApply.json", (state, params) -> {
            String userid = params.get("zlDrawingApply.farmerid");
            String amount = params.getOrDefault("zlDrawingApply.amount", "");
            JsonObject account = PayEndpoints.account(state, userid);
            String refusal = !PayEndpoints.passwordMatches(account, params.get("zlDrawingApply.paypassword")) ? "支付密码错误"
                    : PayEndpoints.card(account, params.get("zlDrawingApply.bankcardid"), "withdraw") == null ? "银行卡不存在"
                    : refuseAmount(amount);
            if (refusal == null && new BigDecimal(account.get("balance").getAsString()).compareTo(new BigDecimal(amount)) < 0) {
                refusal = "余额不足";
            }
            if (refusal != null) {
                return MallServer.reply(false, refusal);
            }
            PayEndpoints.changeBalance(state, userid, new BigDecimal(amount).negate(), "3", "银行卡");
            JsonObject apply = new JsonObject();
            apply.addProperty("farmerid", userid);
            apply.addProperty("farmername", params.get("zlDrawingApply.farmername"));
            apply.addProperty("amount", amount);
            apply.addProperty("bankcard", params.get("zlDrawingApply.bankcard"));
            apply.addProperty("ctime", MallServer.now());
            apply.addProperty("status", "申请中");
            MallServer.array(state, "drawingApplies").add(apply);
            return MallServer.reply(true, "提现申请已提交");
        });
        // 交易记录（全部）和充值记录（changereason 1），新的在前
        mall.put("/zl/ZlBalanceChangeLogController/queryTradeZlBalanceChangeLogPageList.json",
                (state, params) -> MallServer.paged(logs(state, params.get("zlBalanceChangeLog.farmerid"), null), params));
        mall.put("/zl/ZlBalanceChangeLogController/queryZlBalanceChangeLogPageListForAPP.json",
                (state, params) -> MallServer.paged(logs(state, params.get("zlBalanceChangeLog.farmerid"),
                        params.get("zlBalanceChangeLog.changereason")), params));
        // 忘记支付密码：发验证码（须是本人手机号），核对验证码
        mall.put("/zl/C2BEsbController/getForgetPasVerificationCode.json", (state, params) -> {
            JsonObject user = LoginEndpoints.user(state, "farmerid", params.get("tUserId"));
            String phone = params.getOrDefault("phoneNumber", "");
            if (user == null || !phone.equals(user.get("tel").getAsString())) {
                return MallServer.reply(false, "请输入本账户绑定的手机号");
            }
            sendCode(state, "forget:" + params.get("tUserId"));
            return MallServer.reply(true, "验证码已发送");
        });
        mall.put("/zl/C2BEsbController/checkForgetPasVerificationCode.json", (state, params) -> {
            boolean ok = codeMatches(state, "forget:" + params.get("tUserId"), params.get("verificationCode"));
            return MallServer.reply(ok, ok ? "验证成功" : "验证码错误");
        });
        // 专员列表（按姓名搜索）
        mall.put("/zl/zlw/ZlCommissionerController/queryZlCommissionerPageTag2List.json", (state, params) -> {
            String name = params.getOrDefault("zlCommissioner.name", "");
            JsonArray found = new JsonArray();
            for (JsonElement c : MallServer.array(state, "commissioners")) {
                if (c.getAsJsonObject().get("name").getAsString().contains(name)) {
                    found.add(c);
                }
            }
            return MallServer.paged(found, params);
        });
        // 银行卡识别（外部服务的替身）：读出图片数据里存的16到19位卡号
        mall.put("/bankcard/ocr", (state, params) -> {
            // A real card-recognition service reads the number from the photo itself. This one
            // only decodes the Base64 text, reads the bytes as ISO-8859-1 characters and takes the
            // first run of 16 to 19 digits it finds, so the image has to carry the card number as
            // plain digits.
            byte[] image = Base64.getMimeDecoder().decode(params.getOrDefault("image", ""));
            Matcher digits = Pattern.compile("\\d{16,19}").matcher(new String(image, StandardCharsets.ISO_8859_1));
            String number = digits.find() ? digits.group() : "";
            JsonObject answer = new JsonObject();
            boolean ok = number.matches("\\d{16,19}");
            answer.addProperty("status", ok ? "0" : "1");
            answer.addProperty("msg", ok ? "ok" : "识别失败");
            JsonObject result = new JsonObject();
            result.addProperty("number", ok ? number : "");
            answer.add("result", result);
            return answer;
        });
    }

    private static String refuseAmount(String amount) {
        if (!amount.matches("\\d{1,10}(\\.\\d{1,2})?") || new BigDecimal(amount).signum() <= 0) {
            return "金额有误";
        }
        return null;
    }

    private static String refuseCard(JsonObject state, Map<String, String> params, boolean withId) {
        String card = params.getOrDefault("bindBankCardOfESBDTO.bankAcctNo", "");
        JsonObject account = PayEndpoints.account(state, params.get("bindBankCardOfESBDTO.tUserId"));
        if (!card.matches("\\d{16,19}")) {
            return "银行卡号有误";
        }
        if (MallServer.find(account.getAsJsonArray("cards"), "bankAcctNo", card) != null) {
            return "该银行卡已绑定";
        }
        if (withId && !params.getOrDefault("bindBankCardOfESBDTO.certNo", "").matches("\\d{17}[\\dXx]")) {
            return "身份证号有误";
        }
        if (!params.getOrDefault("bindBankCardOfESBDTO.phoneNoOfCard", "").matches("1\\d{10}")) {
            return "手机号有误";
        }
        return null;
    }

    private static void addCard(JsonObject account, Map<String, String> params, String kind) {
        JsonArray cards = account.getAsJsonArray("cards");
        int id = 0;
        for (JsonElement c : cards) {
            id = Math.max(id, Integer.parseInt(c.getAsJsonObject().get("bindBankAcctId").getAsString()));
        }
        JsonObject card = new JsonObject();
        card.addProperty("bindBankAcctId", String.valueOf(id + 1));
        card.addProperty("kind", kind);
        card.addProperty("bankNo", params.get("bindBankCardOfESBDTO.bankNo"));
        card.addProperty("bankName", params.get("bindBankCardOfESBDTO.bankName"));
        card.addProperty("bankAcctNo", params.get("bindBankCardOfESBDTO.bankAcctNo"));
        card.addProperty("bankAcctName", params.get("bindBankCardOfESBDTO.userName"));
        card.addProperty("cardNature", params.getOrDefault("bindBankCardOfESBDTO.cardNature", "0"));
        card.addProperty("cardNatureName", "1".equals(card.get("cardNature").getAsString()) ? "信用卡" : "储蓄卡");
        card.addProperty("phoneNoOfCard", params.get("bindBankCardOfESBDTO.phoneNoOfCard"));
        cards.add(card);
    }

    private static void sendCode(JsonObject state, String key) {
        PayEndpoints.object(state, "walletCodes").addProperty(key, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    private static boolean codeMatches(JsonObject state, String key, String code) {
        JsonElement sent = PayEndpoints.object(state, "walletCodes").get(key);
        return sent != null && sent.getAsString().equals(code);
    }

    private static JsonArray logs(JsonObject state, String userid, String reason) {
        JsonArray found = new JsonArray();
        JsonArray all = MallServer.array(state, "balanceLogs");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject log = all.get(i).getAsJsonObject();
            if (log.get("farmerid").getAsString().equals(userid) && (reason == null || reason.equals(log.get("reason").getAsString()))) {
                found.add(log);
            }
        }
        return found;
    }
}
