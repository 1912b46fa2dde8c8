/*
 * Holds one row of the records list in a Data page, made up of a question, one answer to it, and
 * fields about the answering user, the asker and a location. Every value is a String, counts,
 * flags and times included, and each accessor stores or returns its field unchanged with no
 * checks. It has all of Entity's fields plus gradeanswer, bereplayuserid, bereplayusername and
 * headimg, so code copying a Records into an Entity has nowhere to put those four.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.online_question_net_friend;

//在线答疑list
public class Records {
    //问答表
    private String category;//F：农技问答API，C：生产服务API
    /**
     * questionid here and askid in the answer group are both described as the question's id, yet
     * they are separate fields; nothing keeps them equal, so each must be set on its own.
     */
    private String questionid;
    private String questionmemo;
    private String askerid;

    /**
     * The time is the received text, not a parsed date, so ordering rows by it is a text ordering.
     */
    private String asktime;
    /**
     * Each image slot is independent and null when unset; a filled imagetwo says nothing about
     * imageone, so check every slot.
     */
    private String imageone;
    private String imagetwo;
    private String imagethree;
    //F-未答复，T-已答复
    private String questionstatus;
    /**
     * answermemo and answermome below are distinct fields with separate accessors, and writing one
     * never changes the other.
     */
    private String answermemo;

    /////////////////////////////////////////////////////
    //回答
    private String farmerid;
    private String farmername;
    private String hotquestion;
    private String answerid;
    //问题id
    private String askid;
    //回答用户id
    private String answeruserid;
    //回复问题时间
    private String answertime;
    //回复内容
    private String answermome;
    //点赞数
    private String favour;
    //用户身份
    private String identity;
    //回答图片1
    private String answerimg;
    //回答图片2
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

    //回复采纳标识：Y表示采纳，默认为N
    private String gradeanswer;


    //发起问题的用户ID
    private String bereplayuserid;
    //发起问题的用户名称
    private String bereplayusername;

    //头像
    private String headimg;

    /**
     * Returns null when no avatar value was set, so a view showing it needs a fallback for that
     * case.
     */
    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Kept separate from askerid; no accessor here links the two, so each holds only what was set
     * into it.
     */
    public String getBereplayuserid() {
        return bereplayuserid;
    }

    public void setBereplayuserid(String bereplayuserid) {
        this.bereplayuserid = bereplayuserid;
    }

    public String getBereplayusername() {
        return bereplayusername;
    }

    public void setBereplayusername(String bereplayusername) {
        this.bereplayusername = bereplayusername;
    }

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
     * Expects the F or T code from the field comment; "T".equals(getQuestionstatus()) is false for
     * F, for unknown text and for null alike, and it never throws.
     */
    public void setQuestionstatus(String questionstatus) {
        this.questionstatus = questionstatus;
    }

    public String getQuestionstatus() {
        return questionstatus;
    }

    public void setAnswermemo(String answermemo) {
        this.answermemo = answermemo;
    }

    public String getAnswermemo() {
        return answermemo;
    }

    /**
     * category and type both carry the F/C codes noted at their fields, but they are independent,
     * and setting one leaves the other unchanged.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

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
     * favour, count, sharenum and answernum are counts kept as text; Integer.parseInt("3") gives
     * 3, while null or text such as "3.0" throws NumberFormatException, so guard the value before
     * doing arithmetic.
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
     * Under String.equals the codes at the field are case-sensitive single letters, so pending
     * must be matched as lowercase p and approved as uppercase C.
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
     * Location parts are stored separately, so when joining them for display, skip the null parts,
     * since "A" + null yields "Anull".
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

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The field has no initializer, so a row whose source omits it returns null rather than the N
     * named at the field; "Y".equals(getGradeanswer()) gives false for N and for null alike.
     */
    public String getGradeanswer() {
        return gradeanswer;
    }

    public void setGradeanswer(String gradeanswer) {
        this.gradeanswer = gradeanswer;
    }
}
