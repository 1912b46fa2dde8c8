package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static mallserver.MallServer.find;
import static mallserver.MallServer.text;

import java.time.LocalDate;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Endpoints of the personal centre and the profile: the profile with its counters, profile and bank
 * updates, photo uploads, regions, the phone change, invitation codes and invitees, and agreements.
 * Profiles are the login's "users", with their personal-centre fields seeded under "profiles" by
 * userid; the region tree is under "regions" (code, name, parent, kind); the banks a card may belong
 * to under "banks"; agreements under "agreements".
 */
final class PersonalEndpoints {

    /** The fields of a profile the app reads (data.my_new.Data) and may update. */
    private static final String[] PROFILE_FIELDS = {"farmername", "farmertype", "tel", "province", "city",
            "district", "address", "cardid", "cardimg1", "cardimg2", "completestatus", "headimg", "town",
            "townname", "village", "villagename", "cultivated"};

    /** Points given once, when a profile is first completed. */
    private static final int COMPLETE_INTEGRAL = 10;

    private PersonalEndpoints() {
    }

    static void register(MallServer mall) {
        // 个人中心：资料、各项计数、所属联盟、今天能否签到
        mall.put("/zl/ForWeiXinAppController/getFarmerInfoFormy.json", (state, params) -> {
            JsonObject profile = profile(state, params.get("zlFarmerInfo.farmerid"));
            if (profile == null) {
                return MallServer.reply(false, "用户不存在");
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", data(state, profile));
            answer.addProperty("cartexplain", "请上传本人身份证正反面照片，用于实名认证");
            answer.add("banklist", state.getAsJsonArray("banks"));
            answer.add("myinfonum", counters(state, profile));
            JsonObject alliance = new JsonObject();
            JsonObject found = find(state.getAsJsonArray("alliances"), "allianceid", text(profile, "village"));
            alliance.addProperty("alliancename", found == null ? "" : text(found, "alliancename"));
            alliance.addProperty("allianceimg", found == null ? "" : text(found, "allianceimg"));
            answer.add("zlAllianceInfo", alliance);
            JsonElement signins = state.getAsJsonObject("signins").get(text(profile, "farmerid"));
            // true while today's sign-in is still open: PersonalFragment hands it to SignInActivity as
            // "isSign", which keeps the sign-in button active only then, and sets it false once signed
            answer.addProperty("signin", signins == null
                    || !signins.getAsJsonArray().contains(new JsonPrimitive(LocalDate.now().toString())));
            String commissioner = text(profile, "iszlCommissioner");
            if (!commissioner.isEmpty() && !"0".equals(commissioner)) {
                JsonObject com = new JsonObject();
                com.addProperty("commissionerid", commissioner);
                answer.add("com", com);
            }
            return answer;
        });

        // 保存个人资料：只改传来的字段；资料第一次填全时送积分
        mall.put("/zl/ForWeiXinAppController/saveFarmerInfor.json", (state, params) -> {
            JsonObject profile = profile(state, params.get("zlFarmerInfo.farmerid"));
            if (profile == null) {
                return MallServer.reply(false, "用户不存在");
            }
            for (String field : PROFILE_FIELDS) {
                String value = params.get("zlFarmerInfo." + field);
                if (value != null) {
                    profile.addProperty(field, value);
                }
            }
            fillRegionNames(state, profile);
            JsonObject answer = MallServer.reply(true, "保存成功");
            boolean complete = !text(profile, "farmername").isEmpty() && !text(profile, "tel").isEmpty()
                    && !text(profile, "cardid").isEmpty() && !text(profile, "headimg").isEmpty();
            boolean firstTime = complete && !"1".equals(text(profile, "completestatus"));
            if (firstTime) {
                profile.addProperty("completestatus", "1");
                IntegralEndpoints.addPoints(state, text(profile, "farmerid"), COMPLETE_INTEGRAL, "完善个人资料");
            }
            answer.addProperty("integarltag", firstTime);
            answer.addProperty("integral", firstTime ? "" + COMPLETE_INTEGRAL : "0");
            return answer;
        });

        // 上传图片：文件已由 MallServer 保存，其地址就在参数里
        MallServer.Endpoint upload = (state, params) -> {
            String url = params.containsKey("ElectronicContracts") ? params.get("ElectronicContracts")
                    : params.get("Release_Sale_Images");
            if (url == null) {
                return MallServer.reply(false, "没有上传的文件");
            }
            JsonObject file = new JsonObject();
            file.addProperty("filepath", url);
            JsonArray files = new JsonArray();
            files.add(file);
            JsonObject answer = MallServer.reply(true, "上传成功");
            answer.add("opfileupload", files);
            return answer;
        };
        mall.put("/app/UIController/upload.json", upload);
        mall.put("/zl/UIController/upload.json", upload);

        // 行政区划：parentCode 的下一级（kindCode 给出时只要该级：乡镇 VILAGE、村 HAMLET）
        mall.put("/app/ForWeiXinAppController/getCodeListByKindParentCode.json", (state, params) -> {
            String parent = params.containsKey("parentCode") ? params.get("parentCode") : "";
            String kind = params.get("kindCode");
            return MallServer.codeList(state, region -> parent.equals(text(region, "parent"))
                    && (kind == null || kind.equals(text(region, "kind"))));
        });

        // 收款银行卡信息
        mall.put("/zl/ForWeiXinAppController/saveUpdateZlFarmersAgreementById.json", (state, params) -> {
            JsonObject profile = profile(state, params.get("zlFarmerInfo.farmerid"));
            if (profile == null) {
                return MallServer.reply(false, "用户不存在");
            }
            String card = params.getOrDefault("zlFarmerInfo.bankcard", "");
            if (params.getOrDefault("zlFarmerInfo.account", "").isEmpty() || !card.matches("\\d{12,19}")) {
                return MallServer.reply(false, "请检查开户名和卡号");
            }
            JsonObject bank = new JsonObject();
            for (String field : new String[]{"account", "bank", "bankcode", "bankcard", "bankcity", "bankprovince"}) {
                bank.addProperty(field, params.getOrDefault("zlFarmerInfo." + field, ""));
            }
            profile.add("bank", bank);
            return MallServer.reply(true, "保存成功");
        });

        // 换绑手机：发验证码（记在短信记录里）、查号码是否已被别人用、保存新号码
        mall.put("/zl/FarmerInfoBindController/getVerificationForBind.json", (state, params) -> {
            String phone = params.getOrDefault("phoneNumber", "");
            if (!phone.matches("1\\d{10}")) {
                return MallServer.reply(false, "手机号不正确");
            }
            if (!state.has("sms")) {
                state.add("sms", new JsonArray());
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("code", params.getOrDefault("verificationCode", ""));
            state.getAsJsonArray("sms").add(sms);
            return MallServer.reply(true, "验证码已发送");
        });
        mall.put("/zl/FarmerInfoBindController/checkBindPhoneNumber.json", (state, params) -> {
            JsonObject owner = find(profiles(state), "tel", params.getOrDefault("phoneNumber", ""));
            if (owner != null && !text(owner, "farmerid").equals(params.get("farmerid"))) {
                return MallServer.reply(false, "该手机号已绑定其他账号");
            }
            return MallServer.reply(true, "");
        });
        mall.put("/zl/FarmerInfoBindController/saveFarmerInforByPhoneNumber.json", (state, params) -> {
            JsonObject profile = profile(state, params.get("zlFarmerInfo.farmerid"));
            String tel = params.getOrDefault("zlFarmerInfo.tel", "");
            if (profile == null || !tel.matches("1\\d{10}")) {
                return MallServer.reply(false, "保存失败");
            }
            profile.addProperty("tel", tel);
            return MallServer.reply(true, "绑定成功");
        });

        // 邀请码：自己的码和填过的邀请人码；填写邀请人的码
        mall.put("/zl/ForWeiXinAppController/getInviteCodeByFarmerid.json", (state, params) -> {
            JsonObject profile = profile(state, params.get("zlFarmerInfo.farmerid"));
            if (profile == null) {
                return MallServer.reply(false, "用户不存在");
            }
            JsonObject inviter = profile(state, text(profile, "invitedby"));
            JsonObject answer = MallServer.reply(true, "");
            answer.addProperty("farmercode", text(profile, "farmercode"));
            answer.addProperty("invitecode", inviter == null ? "" : text(inviter, "farmercode"));
            return answer;
        });
        mall.put("/zl/ForWeiXinAppController/addInviteCodeByFarmerid.json", (state, params) -> {
            JsonObject profile = profile(state, params.get("zlFarmerInfo.farmerid"));
            String code = params.getOrDefault("zlFarmerInfo.farmercode", "").trim();
            JsonObject inviter = find(profiles(state), "farmercode", code);
            if (profile == null) {
                return MallServer.reply(false, "用户不存在");
            } else if (!text(profile, "invitedby").isEmpty()) {
                return MallServer.reply(false, "已填写过邀请码");
            } else if (inviter == null) {
                return MallServer.reply(false, "邀请码不存在");
            } else if (inviter == profile) {
                return MallServer.reply(false, "不能填写自己的邀请码");
            }
            profile.addProperty("invitedby", text(inviter, "farmerid"));
            return MallServer.reply(true, "填写成功");
        });

        // 我邀请的人（按姓名筛选），分页
        MallServer.Endpoint invitees = (state, params) -> {
            String farmerid = params.getOrDefault("zlFarmerInfo.farmerid", "");
            String name = params.getOrDefault("zlFarmerInfo.farmername", "");
            JsonArray all = new JsonArray();
            for (JsonElement element : profiles(state)) {
                JsonObject person = element.getAsJsonObject();
                if (farmerid.equals(text(person, "invitedby")) && text(person, "farmername").contains(name)) {
                    JsonObject record = new JsonObject();
                    record.addProperty("userid", text(person, "farmerid"));
                    record.addProperty("headimg", text(person, "headimg"));
                    record.addProperty("name", text(person, "farmername"));
                    record.addProperty("farmerorder", "" + count(state, "sellFoodOrders", person, null));
                    record.addProperty("shoporder", "" + count(state, "orders", person, null));
                    record.addProperty("financialservice", "" + count(state, "financeCapitalflows", person, null));
                    boolean member = find(state.getAsJsonArray("members"), "farmerid", text(person, "farmerid")) != null;
                    record.addProperty("ismember", member ? "1" : "0");
                    all.add(record);
                }
            }
            JsonObject answer = MallServer.paged(all, params);
            JsonObject data = answer.getAsJsonObject("data");
            data.add("pageindex", data.get("pageIndex"));
            data.add("totalcount", data.get("totalCount"));
            return answer;
        };
        mall.put("/zl/ForWeiXinAppController/queryZlFarmerInfoInvitePersonList.json", invitees);
        mall.put("/zl/ForWeiXinAppController/queryZlMemberListByFarmercode.json", invitees);

        // 我的协议
        mall.put("/zl/ForWeiXinAppController/getZlFarmersAgreement.json", (state, params) -> {
            String farmerid = params.getOrDefault("zlFarmersAgreement.farmerid", "");
            JsonArray mine = new JsonArray();
            for (JsonElement agreement : state.getAsJsonArray("agreements")) {
                if (farmerid.equals(text(agreement.getAsJsonObject(), "farmerid"))) {
                    mine.add(agreement);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", mine);
            return answer;
        });
    }

    /** The profile answer: the stored fields of data.my_new.Data, blanks for the missing ones. */
    private static JsonObject data(JsonObject state, JsonObject profile) {
        JsonObject data = new JsonObject();
        for (String field : new String[]{"farmerid", "farmername", "headimg", "tel", "userlevel", "userlevelcode",
                "iszlCommissioner", "easemobid", "cardid", "cardimg1", "cardimg2", "village", "villagename", "town",
                "townname", "province", "provincename", "city", "cityname", "district", "districtname", "address",
                "cultivated", "farmertype", "completestatus"}) {
            data.addProperty(field, text(profile, field));
        }
        return data;
    }

    /**
     * Counters of the personal centre, from the user's records in the other areas' state: mall orders
     * by state (cart: "0" to pay, "1" to deliver, "2" to receive, "3" to evaluate), group-buying orders
     * (orders with a groupid, league) not cancelled, unused coupons, refunds under way, grain sales and
     * order-farming contracts.
     */
    private static JsonObject counters(JsonObject state, JsonObject profile) {
        JsonObject counts = new JsonObject();
        counts.addProperty("mygroupbuynum", "" + count(state, "orders", profile,
                o -> !text(o, "groupid").isEmpty() && !"-1".equals(text(o, "state"))));
        counts.addProperty("couponnum", "" + count(state, "couponlogs", profile, c -> "0".equals(text(c, "status"))));
        counts.addProperty("sellordernum", "" + count(state, "sellFoodOrders", profile, null));
        counts.addProperty("myagriordernum", "" + count(state, "agriOrders", profile, null));
        String[] waits = {"waitpaynum", "waitdelivernum", "waittakenum", "waitcommentnum"};
        for (int i = 0; i < waits.length; i++) {
            String wanted = "" + i;
            counts.addProperty(waits[i], "" + count(state, "orders", profile,
                    o -> text(o, "groupid").isEmpty() && wanted.equals(text(o, "state"))));
        }
        counts.addProperty("returnsalse", "" + count(state, "refunds", profile, r -> "申请中".equals(text(r, "status"))));
        counts.addProperty("integral", "" + number(profile, "integral"));
        return counts;
    }

    /** Records of a top-level array that belong to the profile's user and pass the filter, if one is given. */
    private static int count(JsonObject state, String key, JsonObject profile, Predicate<JsonObject> filter) {
        if (!state.has(key) || !state.get(key).isJsonArray()) {
            return 0;
        }
        int n = 0;
        String userid = text(profile, "farmerid");
        for (JsonElement element : state.getAsJsonArray(key)) {
            JsonObject record = element.getAsJsonObject();
            if ((userid.equals(text(record, "userid")) || userid.equals(text(record, "farmerid")))
                    && (filter == null || filter.test(record))) {
                n++;
            }
        }
        return n;
    }

    /** Region names that go with the codes a save changed. */
    private static void fillRegionNames(JsonObject state, JsonObject profile) {
        for (String level : new String[]{"province", "city", "district"}) {
            JsonObject region = find(state.getAsJsonArray("regions"), "code", text(profile, level));
            profile.addProperty(level + "name", region == null ? "" : text(region, "name"));
        }
    }

    /**
     * The users (the login's "users" list), each completed with its personal-centre fields from
     * "profiles" the first time it is read; a profile of a user the list lacks adds that user.
     */
    private static JsonArray profiles(JsonObject state) {
        JsonArray users = state.getAsJsonArray("users");
        JsonObject pending = state.getAsJsonObject("profiles");
        for (String userid : pending.keySet().toArray(new String[0])) {
            JsonObject user = LoginEndpoints.user(state, "farmerid", userid);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("farmerid", userid);
                users.add(user);
            }
            for (Map.Entry<String, JsonElement> field : pending.remove(userid).getAsJsonObject().entrySet()) {
                user.add(field.getKey(), field.getValue());
            }
        }
        return users;
    }

    private static JsonObject profile(JsonObject state, String userid) {
        return find(profiles(state), "farmerid", userid);
    }

    private static int number(JsonObject object, String field) {
        String value = text(object, field);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
