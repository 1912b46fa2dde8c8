/*
 * One group-goods comment: text, nickname, alliance farmer name, creation time, goods image,
 * alliance head image and two image slots. imgone and imgtwo are separate fields rather than a
 * list, so a third image has no slot, and either may read null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details;

public class Commentlist {

    private String content;
    private String nickname;
    private String alliancefarmername;
    private String createtime;
    private String goodimg;
    private String allianceheadimg;
    private String imgone;
    private String imgtwo;

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAlliancefarmername() {
        return alliancefarmername;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getGoodimg() {
        return goodimg;
    }

    public String getAllianceheadimg() {
        return allianceheadimg;
    }

    public String getImgone() {
        return imgone;
    }

    public String getImgtwo() {
        return imgtwo;
    }
}
