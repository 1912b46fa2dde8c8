/*
 * Holds a single question record as plain fields with getters and setters, covering its answer,
 * author, moderation, sharing and location columns. Every field is a String, counts and status
 * codes included, so callers parse or compare the text themselves. Each setter stores its argument
 * unchanged, null included, and each getter returns the last value stored; nothing is validated or
 * derived. The reply wrapper in this package carries one instance in its entity field.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.online_question_net_friend;

public class Entity {
    ///////////////////////////////////////////////////
    //问答表tbl_question：
    private String questionid;
    /**
     * The three image fields below are separate slots with no ordering rule between them; any of
     * them can be null, so check each one before loading it.
     */
    private String questionmemo;
    private String askerid;
    /**
     * The time stays as received text, so sorting on it compares characters, and that order
     * matches time order only when every value uses one fixed-width format; for example, "9:05"
     * sorts after "10:00".
     */
    private String asktime;
    private String imageone;
    private String imagetwo;
    private String imagethree;
    //F：未答复，T：已答复
    private String questionstatus;

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionmemo(String questionmemo) {
        this.questionmemo = questionmemo;
    }

    public String getQuestionmemo() {
        return questionmemo;
    }

    public void setAskerid(String askerid) {
        this.askerid = askerid;
    }

    public String getAskerid() {
        return askerid;
    }

    public void setAsktime(String asktime) {
        this.asktime = asktime;
    }

    public String getAsktime() {
        return asktime;
    }

    public void setImageone(String imageone) {
        this.imageone = imageone;
    }

    public String getImageone() {
        return imageone;
    }

    public void setImagetwo(String imagetwo) {
        this.imagetwo = imagetwo;
    }

    public String getImagetwo() {
        return imagetwo;
    }

    public void setImagethree(String imagethree) {
        this.imagethree = imagethree;
    }

    public String getImagethree() {
        return imagethree;
    }

    /**
     * Holds the F or T code named at the field; "T".equals(getQuestionstatus()) gives false for F,
     * for any other text and for an unset null, without throwing.
     */
    public void setQuestionstatus(String questionstatus) {
        this.questionstatus = questionstatus;
    }

    public String getQuestionstatus() {
        return questionstatus;
    }

    ///////////////////////////////////////////////////////////////
    private String answermemo;

    /**
     * answermemo and answermome further down are two distinct fields with their own accessors;
     * writing one leaves the other as it was, so read whichever one the data source fills.
     */
    public void setAnswermemo(String answermemo) {
        this.answermemo = answermemo;
    }

    public String getAnswermemo() {
        return answermemo;
    }


    ///////////////////////////////////////////////////////////////
//这些字段属于Entity实体：
    private String category;//F：农技问答API，C：生产服务API
    /**
     * The ids in this group are Strings, so compare them with equals, because == compares
     * references and two equal ids read separately are normally different objects.
     */
    private String farmerid;
    private String farmername;
    private String hotquestion;
    private String answerid;
    private String askid;
    private String answeruserid;
    private String answertime;
    private String answermome;
    //点赞数
    private String favour;
    //用户身份
    private String identity;
    //回复图片1
    private String answerimg;
    //回复图片2
    private String answerimgtwo;

    //审批状态 N：未提交，p：待审批，C：审核通过，F：审核未通过
    private String checkstatus;
    //用户昵称
    private String nickname;
    //分享次数
    private String count;
    //分享人数
    private String sharenum;
    //回答数
    private String answernum;
    //省
    private String province;
    //市
    private String city;
    //区/县
    private String district;
    //详细地址
    private String address;
    //应用标识账号
    private String appaccount;
    //类型：F：农技问答，C：生产服务
    private String type;

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setHotquestion(String hotquestion) {
        this.hotquestion = hotquestion;
    }

    public String getHotquestion() {
        return hotquestion;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }

    public String getAnswerid() {
        return answerid;
    }

    public void setAskid(String askid) {
        this.askid = askid;
    }

    public String getAskid() {
        return askid;
    }

    public void setAnsweruserid(String answeruserid) {
        this.answeruserid = answeruserid;
    }

    public String getAnsweruserid() {
        return answeruserid;
    }

    public void setAnswertime(String answertime) {
        this.answertime = answertime;
    }

    public String getAnswertime() {
        return answertime;
    }

    public void setAnswermome(String answermome) {
        this.answermome = answermome;
    }

    public String getAnswermome() {
        return answermome;
    }

    /**
     * Like count, sharenum and answernum, the like total is text; Integer.parseInt("12") gives 12,
     * but null or non-numeric text throws, so guard the value before parsing it.
     */
    public void setFavour(String favour) {
        this.favour = favour;
    }

    public String getFavour() {
        return favour;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public void setAnswerimg(String answerimg) {
        this.answerimg = answerimg;
    }

    public String getAnswerimg() {
        return answerimg;
    }

    public void setAnswerimgtwo(String answerimgtwo) {
        this.answerimgtwo = answerimgtwo;
    }

    public String getAnswerimgtwo() {
        return answerimgtwo;
    }

    /**
     * The codes at the field are single letters and String.equals is case-sensitive, so the
     * pending code must be matched as the lowercase p written there; "P" would not match it.
     */
    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
    }

    public String getCheckstatus() {
        return checkstatus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    public String getSharenum() {
        return sharenum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getAnswernum() {
        return answernum;
    }

    /**
     * Province, city, district and address are stored apart, so joining them needs null checks,
     * because concatenating a null field inserts the text null; for example, "A" + null gives
     * "Anull".
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAppaccount(String appaccount) {
        this.appaccount = appaccount;
    }

    public String getAppaccount() {
        return appaccount;
    }

    /**
     * type and category both use the F/C codes noted at their fields, but they are independent,
     * and setting one does not set the other.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
