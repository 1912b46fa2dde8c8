/*
 * Wraps one server reply, holding a success flag with its message, a single Entity and a Data page
 * of Records. No field here carries @SerializedName, so Gson would match JSON keys to these exact
 * names. Absent keys leave opflag false and leave entity, data and opmessage null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.online_question_net_friend;

//在线答疑：
public class Online_Question_NetFriend {

    //操作是否成功标识
    private boolean opflag;
    //Entity实体类
    private Entity entity;
    //Data中的数据都是在线答疑的信息list列表
    private Data data;
    //操作信息
    private String opmessage;

    public void setOpflag(boolean opflag) {
        this.opflag = opflag;
    }

    public boolean getOpflag() {
        return opflag;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }

    public String getOpmessage() {
        return opmessage;
    }

}
