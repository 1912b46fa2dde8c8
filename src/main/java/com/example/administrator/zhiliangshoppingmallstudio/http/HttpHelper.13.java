package com.example.administrator.zhiliangshoppingmallstudio.http;
import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    //查询农户余额变动流水的分页数据
    public static void getZlBalanceChangeLogPageList(String farmerId, int pageIndex, int pageSize) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlBalanceChangeLog.farmerid", farmerId);
        requestMap.put("zlBalanceChangeLog.changereason", "1");
        requestMap.put("processor.pageIndex", String.valueOf(pageIndex));
        requestMap.put("processor.pageSize", String.valueOf(pageSize));
        baseRequestPost("https://api.mall.example/zl/ZlBalanceChangeLogController/queryZlBalanceChangeLogPageListForAPP.json", "getZlBalanceChangeLogPageList", requestMap);

    }

    //查询农户交易流水的分页数据
    public static void getTradeZlBalanceChangeLogPageList(String farmerId, int pageIndex, int pageSize) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlBalanceChangeLog.farmerid", farmerId);
        requestMap.put("processor.pageIndex", String.valueOf(pageIndex));
        requestMap.put("processor.pageSize", String.valueOf(pageSize));
        baseRequestPost("https://api.mall.example/zl/ZlBalanceChangeLogController/queryTradeZlBalanceChangeLogPageList.json", "getTradeZlBalanceChangeLogPageList", requestMap);

    }

    //设置支付密码
    public static void setUserPayPas(String farmerId, String password) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("setPas", password);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/setUserPayPas.json", "setUserPayPas", requestMap);

    }

    //校验支付密码
    public static void checkPayPassword(String farmerId, String password) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("inputPas", password);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/checkPayPassword.json", "checkPayPassword", requestMap);

    }

    //解绑银行卡
    public static void unBindBankCard(String farmerId, String bankAcctId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("unBindBankCardDTO.tUserId", farmerId);
        requestMap.put("unBindBankCardDTO.bindBankAcctId", bankAcctId);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/unBindBankCard.json", "unBindBankCard", requestMap);

    }

    //绑卡获取验证码
    public static void getBankBindVerificationCode(String farmerId, String bankCardNo, String bankPhone) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("bankCardNo", bankCardNo);
        requestMap.put("phoneNumber", bankPhone);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/getbankbindVerificationCode.json", "getBankBindVerificationCode", requestMap);

    }

    //绑卡校验验证码
    public static void checkbankbindVerificationCode(String farmerId, String bankCardNo, String code) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("bankCardNo", bankCardNo);
        requestMap.put("verificationCode", code);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/checkbankbindVerificationCode.json", "checkbankbindVerificationCode", requestMap);

    }

    //查询农户的认证状态
    public static void getCertState(String farmerId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/getCertState.json", "getCertState", requestMap);

    }

    //绑银行卡
    public static void bindTxBankCard(String farmerId, String userName, String bankNo, String bankAccNo,
                                      String phoneNoOfCard, String bankName) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("bindBankCardOfESBDTO.tUserId", farmerId);
        requestMap.put("bindBankCardOfESBDTO.userName", userName);
        requestMap.put("bindBankCardOfESBDTO.bankNo", bankNo);
        requestMap.put("bindBankCardOfESBDTO.bankAcctNo", bankAccNo);
        requestMap.put("bindBankCardOfESBDTO.phoneNoOfCard", phoneNoOfCard);
        requestMap.put("bindBankCardOfESBDTO.bankName", bankName);
        requestMap.put("bindBankCardOfESBDTO.cardNature", "0");
        if ("304100040000".equals(bankNo))
            requestMap.put("bindBankCardOfESBDTO.cardType", "0");
        else requestMap.put("bindBankCardOfESBDTO.cardType", "2");
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/bindTxBankCard.json", "bindTxBankCard", requestMap);

    }

    //充值
    public static void getRecharge(String farmerId, String bankAccId, String rechargeAmt) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("rechargeOfEsbDTO.tUserId", farmerId);
        requestMap.put("rechargeOfEsbDTO.bindBankAcctId", bankAccId);
        requestMap.put("rechargeOfEsbDTO.rechargeAmt", rechargeAmt);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/Recharge.json", "getRecharge", requestMap);

    }

    //保存申请提现数据
    public static void saveAddZlDrawingApply(String farmerId, String farmerName, String amount,
                                             String bankCard, String bankCardId, String payPwd) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlDrawingApply.farmername", farmerName);
        requestMap.put("zlDrawingApply.farmerid", farmerId);
        requestMap.put("zlDrawingApply.amount", amount);
        requestMap.put("zlDrawingApply.bankcard", bankCard);
        requestMap.put("zlDrawingApply.bankcardid", bankCardId);
        requestMap.put("zlDrawingApply.paypassword", payPwd);
        baseRequestPost("https://api.mall.example/zl/ZlDrawingApplyController/saveAddZlDrawingApply.json", "saveAddZlDrawingApply", requestMap);

    }

    //微信或支付宝充值
    public static void getWxOrAlipayRecharge(String farmerId, String amount, int payType) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlPayLog.farmerid", farmerId);
        requestMap.put("zlPayLog.payamount", amount);
        requestMap.put("zlPayLog.paytype", String.valueOf(payType));
        baseRequestPost("https://api.mall.example/zl/ZlPayLogController/WxOrAlipayRecharge.json", "getWxOrAlipayRecharge", requestMap);

    }

    //余额支付
    public static void useBalance(String farmerId, String amount, String password, String serial, String memo) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("useBalanceDTO.tUserId", farmerId);
        requestMap.put("useBalanceDTO.Amt", amount);
        requestMap.put("useBalanceDTO.inputPas", password);
        requestMap.put("useBalanceDTO.serial", serial);
        requestMap.put("useBalanceDTO.memo", memo);
        requestMap.put("useBalanceDTO.rechangesouce", "1");
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/useBalance.json", "useBalance", requestMap);

    }

    //绑定银行卡支付
    public static void useTradeOfESB(String farmerId, String amount, String serial, String bankAcctId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tradeOfESBDTO.userId", farmerId);
        requestMap.put("tradeOfESBDTO.tradeAmt", amount);
        requestMap.put("tradeOfESBDTO.bindBankAcctId", bankAcctId);
        requestMap.put("tradeOfESBDTO.tid", serial);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/tradeOfESB.json", "useTradeOfESB", requestMap);

    }

    //校验找回密码的验证码
    public static void checkForgetPasVerificationCode(String farmerId, String code) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("tUserId", farmerId);
        requestMap.put("verificationCode", code);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/checkForgetPasVerificationCode.json", "checkForgetPasVerificationCode", requestMap);

    }

    //查询农户邀请的人列表
    public static void getZlFarmerInfoInvitePersonList(String farmerId, int pageIndex, int pageSize) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlFarmerInfo.farmerid", farmerId);
        requestMap.put("processor.pageIndex", String.valueOf(pageIndex));
        requestMap.put("processor.pageSize", String.valueOf(pageSize));
        baseRequestPost("https://api.mall.example/zl/ForWeiXinAppController/queryZlFarmerInfoInvitePersonList.json", "getZlFarmerInfoInvitePersonList", requestMap);

    }

    //按名称查询农户邀请的人列表
    public static void getZlFarmerInfoInvitePersonListNew(String farmerId, int pageIndex, int pageSize, String farmername) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlFarmerInfo.farmerid", farmerId);
        requestMap.put("processor.pageIndex", String.valueOf(pageIndex));
        requestMap.put("processor.pageSize", String.valueOf(pageSize));
        if (!"".equals(farmername))
            requestMap.put("zlFarmerInfo.farmername", farmername);
        baseRequestPost("https://api.mall.example/zl/ForWeiXinAppController/queryZlMemberListByFarmercode.json", "getZlFarmerInfoInvitePersonListNew", requestMap);

    }

    //校验银行卡信息
    public static void checkBankCard(String farmerId, String userName, String certType, String certNo,
                                     String bankNo, String bankAcctNo, String phoneNoOfCard, String cardNature) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("bindBankCardOfESBDTO.tUserId", farmerId);
        requestMap.put("bindBankCardOfESBDTO.userName", userName);
        requestMap.put("bindBankCardOfESBDTO.certType", certType);
        requestMap.put("bindBankCardOfESBDTO.certNo", certNo);
        requestMap.put("bindBankCardOfESBDTO.bankNo", bankNo);
        requestMap.put("bindBankCardOfESBDTO.bankAcctNo", bankAcctNo);
        requestMap.put("bindBankCardOfESBDTO.phoneNoOfCard", phoneNoOfCard);
        requestMap.put("bindBankCardOfESBDTO.cardNature", cardNature);
        baseRequestPost("https://api.mall.example/zl/C2BEsbController/checkBankCard.json", "checkBankCard", requestMap);

    }

    //会员列表
    public static void getMemberListData(String commissionerid, String name, int pageIndex, int pageSize) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlCommissioner.commissionerid", commissionerid);
        if (!"".equals(name))
            requestMap.put("zlCommissioner.name", name);
        requestMap.put("processor.pageIndex", "" + pageIndex);
        requestMap.put("processor.pageSize", "" + pageSize);

        baseRequestPost("https://api.mall.example/zl/zl/AppZlMemberController/queryZlCommissionerBelongMemberDataByNameAndTel.json", "getMemberListData", requestMap);

    }

    //会员详细信息
    public static void getMemberDetailData(String farmerId) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMember.farmerid", farmerId);
        baseRequestPost("https://api.mall.example/zl/zl/AppZlMemberController/appLoadZlMemberInfo.json", "getMemberDetailData", requestMap);

    }

    //地区专区URL
    public static void getRegionalUrl() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallRegionalAdvertisement.adtype", "3");
        baseRequestPost("https://api.mall.example/zlmall/ZlMallRegionalAdvertisementController/queryZlMallRegionalIndexListHomeForcheck.json", "getRegionalUrl", requestMap);

    }

    //地区专区数据
    public static void getPrefectureDataByCity(String city) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallRegionalManagement.city", city);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallRegionalManagementController/loadZlMallRegionalManagementByCity.json", "getPrefectureDataByCity", requestMap);

    }

    //地区专区数据
    public static void getPrefectureData() {
        Map<String, String> requestMap = new HashMap<>();
        baseRequestPost("https://api.mall.example/zlmall/ZlMallRegionalAdvertisementController/getRegionalList.json", "getPrefectureData", requestMap);

    }

    //首页菜单
    public static void getHomeMenuData() {
        Map<String, String> requestMap = new HashMap<>();
        baseRequestPost("https://api.mall.example/zl/zl/AppZlMemberController/queryNewAppPageHomeTitleContentList.json", "getHomeMenuData", requestMap);

    }

    //获取融云的id和姓名头像
    public static void rongCloudGetNameAndHeadimg(String farmerid, String allianceid, String type) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", type);
        if (("1").equals(type))
            requestMap.put("farmerid", farmerid);
        else if (("2").equals(type))
            requestMap.put("allianceid", allianceid);

        baseRequestPost("https://api.mall.example/zl/AppFarmerInfoController/queryFarmerinfoAndAllianceinfoById.json", "rongCloudGetNameAndHeadimg", requestMap);

    }

    //根据店铺编号查询客服
    public static void getServicetIdByShopid(String shopid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallShopPersonManager.shopid", shopid);
        baseRequestPost("https://api.mall.example/zlmall/zhiliang/ZlMallShopPersonManagerController/queryZlMallShopPersonManagerListByShopid.json", "getServicetIdByShopid", requestMap);

    }

    //查询绑定手机发送的验证码
    public static void getBindPhoneVerificaionCode(String phoneNumber, String verificationCode) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phoneNumber", phoneNumber);
        requestMap.put("verificationCode", verificationCode);
        baseRequestPost("https://api.mall.example/zl/FarmerInfoBindController/getVerificationForBind.json", "getBindPhoneVerificaionCode", requestMap);

    }

    //校验手机是否注册过
    public static void checkPhoneNumber(String phoneNumber, String farmerid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phoneNumber", phoneNumber);
        requestMap.put("farmerid", farmerid);
        baseRequestPost("https://api.mall.example/zl/FarmerInfoBindController/checkBindPhoneNumber.json", "checkPhoneNumber", requestMap);

    }

    //保存新手机号
    public static void saveNewPhoneInfo(String farmerid, String tel) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlFarmerInfo.farmerid", farmerid);
        requestMap.put("zlFarmerInfo.tel", tel);
        baseRequestPost("https://api.mall.example/zl/FarmerInfoBindController/saveFarmerInforByPhoneNumber.json", "saveNewPhoneInfo", requestMap);

    }

    //首页活动
    public static void getHomeActivity() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlBAppActivity.remark1", "1");
        baseRequestPost("https://api.mall.example/zlbAppHomeController/getZlBAppActivity.json", "getHomeActivity", requestMap);

    }

    //获取运费
    public static void getSentPrice(String userid, String productlist) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userid", userid);
        requestMap.put("productlist", productlist);
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/querySentPriceByGoodsCart.json", "getSentPrice", requestMap);

    }

    //判断是否为会员
    public static void isCommissioner(String userid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("farmerid", userid);
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appIsMemberByFarmerid.json", "isCommissioner", requestMap);

    }

    //发货方式
    public static void getDeliverType() {
        Map<String, String> requestMap = new HashMap<>();
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appQueryDeliverGoodsType.json", "getDeliverType", requestMap);

    }

    //获取下拉数据
    public static void getSpinnerData(int type) {
        Map<String, String> requestMap = new HashMap<>();
        switch (type) {
            case 1:
                requestMap.put("kindCode", "DELIVER_GOODS_TYPE");
                break;
            case 2:
                requestMap.put("kindCode", "REFUND_REASON_TYPE");
                break;
        }
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appQuerySysCodelistByData.json", "getSpinnerData", requestMap);


    }

    //提交退款
    public static void commitRefundInfo(String ordernum, String refunduserid, String refundreasontype, String refundreason, String img) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallRefundApplication.ordernum", ordernum);
        requestMap.put("zlMallRefundApplication.refunduserid", refunduserid);
        requestMap.put("zlMallRefundApplication.refundreasontype", refundreasontype);
        if (!"".equals(refundreason))
            requestMap.put("zlMallRefundApplication.refundreason", refundreason);
        if (!"".equals(img))
            requestMap.put("zlMallRefundApplication.img", img);
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appSaveAddZlMallRefundApplication.json", "commitRefundInfo", requestMap);

    }

    //获取退款列表
    public static void getRefundListData(String userid, int pageIndex) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlShopOrderAndGoodOrderDTO.userid", userid);
        requestMap.put("processor.pageSize", "10");
        requestMap.put("processor.pageIndex", "" + pageIndex);

        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appqueryZlShopOrderReturnSalseByUserId.json", "getRefundListData", requestMap);

    }

    //退款详情
    public static void getRefundData(String orderid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlShopOrderAndGoodOrderDTO.orderid", orderid);
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/appQueryReFundZlOrderInfo.json", "getRefundData", requestMap);
    }

    //存储验证码
    public static void getCode(String phone, String verificationcode, String datasource) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlVerificationcodeCheck.tel", phone);
        requestMap.put("zlVerificationcodeCheck.verificationcode", verificationcode);
        requestMap.put("zlVerificationcodeCheck.datasource", datasource + "_" + "Android");
        baseRequestPost("https://api.mall.example/zl/ZlVerificationcodeCheckController/getZlVerificationcodeCheck.json", "getCode", requestMap);
    }

    //入驻资料列表
    public static void getMaterialsListData(String applytraderid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengBusiness.applyfarmerid", applytraderid);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/queryZlMallWangshengInfonameList.json", "getMaterialsListData", requestMap);
    }

    //入驻提交资料
    public static void commitMaterialsList(String id) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengBusiness.id", id);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/saveUpdateZlMallWangshengBusinessById.json", "commitMaterialsList", requestMap);
    }

    //上传资料获取图片
    public static void getMaterialsImageData(String infonameid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengDetail.infonameid", infonameid);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/queryZlMallWangshengDetailListByInfonameid.json", "getMaterialsImageData", requestMap);
    }

    //上传图片
    public static void uploadMaterialsImage(String infonameid, String picture) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengDetail.infonameid", infonameid);
        requestMap.put("zlMallWangshengDetail.picture", picture);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/saveAddZlMallWangshengDetail.json", "uploadMaterialsImage", requestMap);
    }

    //删除图片
    public static void deleteMaterialsImage(String id, String infonameid) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("zlMallWangshengDetail.id", id);
        requestMap.put("zlMallWangshengDetail.infonameid", infonameid);
        baseRequestPost("https://api.mall.example/zlmall/ZlMallWangshengBusinessForAppController/deleteZlMallWangshengDetailForApp.json", "deleteMaterialsImage", requestMap);
    }

    //欢迎页广告
    public static void getWelcomeAd() {
        Map<String, String> requestMap = new HashMap<>();
        baseRequestPost("https://api.mall.example/zlmall/AppZlGoodInfoController/queryZlMallAdvertisementPicListForAppAd.json", "getWelcomeAd", requestMap);
    }


    public interface TaskListener {
        void taskFinish(String resultCode, String requestTag);

        void taskError(String Explain, String requestTag);
    }


}
