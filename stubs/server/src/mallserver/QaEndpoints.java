/*
 * Server stand-in (see MallServer): the Q&A community. Questions, their answers, likes and share
 * counts, question types, asking a question with its pictures or video (sent as base64, kept and
 * served under /files/), the points an answer earns and the points for sharing an article (both go to
 * the user's balance and points log of the points mall, see IntegralEndpoints).
 * State keys: qaQuestionTypes, qaQuestions, qaAnswers, qaShares (the articles each user was paid for sharing).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallserver.MallServer.now;
import static mallserver.MallServer.text;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class QaEndpoints {

    static final String CONTROLLER = "/zl/ForWeiXinAppController/";
    /** Points for a user's first answer to a question, and for sharing an article once. */
    static final int ANSWER_POINTS = 5;
    static final int SHARE_POINTS = 2;

    static void register(final MallServer mall) {
        // 问题列表（热门 hotquestion=1、作物类型、我的提问 askerid、向专家提问 forwardprofessorid）
        MallServer.Endpoint questions = (state, p) -> {
            String prefix = "zlQuestionAndFarmerInfoDTO.";
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("qaQuestions")) {
                JsonObject q = e.getAsJsonObject();
                if (matches(q, "hotquestion", p.get(prefix + "hotquestion"))
                        && matches(q, "category", p.get(prefix + "category"))
                        && matches(q, "askerid", p.get(prefix + "askerid"))
                        && matches(q, "forwardprofessorid", p.get(prefix + "forwardprofessorid"))) {
                    found.add(0, questionRecord(state, q, p.get(prefix + "farmerid")));
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", MallServer.page(found, p));
            return answer;
        };
        mall.put(CONTROLLER + "queryZlBFarmerQuestionListForAPP.json", questions);
        mall.put("/app/ForWeiXinAppController/queryZlBFarmerQuestionListForAPP.json", questions);

        mall.put(CONTROLLER + "getQuestionTypeList.json", (state, p) -> {
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", state.get("qaQuestionTypes"));
            return answer;
        });

        // 点赞 code 0（每人一次）/ 转发 code 1
        mall.put(CONTROLLER + "updateQuestionFavourOrsharenum.json", (state, p) -> {
            JsonObject q = question(state, p.get("zlQuestionAndFarmerInfoDTO.questionid"));
            if (q == null) {
                return MallServer.reply(false, "问题不存在");
            }
            if ("1".equals(p.get("code"))) {
                q.addProperty("sharenum", q.get("sharenum").getAsInt() + 1);
                return MallServer.reply(true, "转发成功");
            }
            String farmerid = p.get("zlQuestionAndFarmerInfoDTO.farmerid");
            if (farmerid == null || contains(q.getAsJsonArray("likes"), farmerid)) {
                return MallServer.reply(false, "您已经赞过了");
            }
            q.getAsJsonArray("likes").add(farmerid);
            return MallServer.reply(true, "点赞成功");
        });

        // 回答列表
        mall.put(CONTROLLER + "loadZlBFarmerQuestion.json", (state, p) -> {
            String questionid = p.get("zlQuestionAndFarmerInfoDTO.questionid");
            JsonObject q = question(state, questionid);
            if (q == null) {
                return MallServer.reply(false, "问题不存在");
            }
            List<JsonObject> answers = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("qaAnswers")) {
                if (questionid.equals(e.getAsJsonObject().get("questionid").getAsString())) {
                    answers.add(e.getAsJsonObject());
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("entity", questionRecord(state, q, ""));
            answer.add("data", MallServer.page(answers, p));
            return answer;
        });

        // 回答（或回复某个回答者）；用户对一个问题的第一次回答得积分
        mall.put(CONTROLLER + "saveZlBFarmerAnswerForAPP.json", (state, p) -> {
            String prefix = "zlQuestionAndFarmerInfoDTO.";
            String questionid = p.get(prefix + "questionid");
            String farmerid = p.get(prefix + "farmerid");
            String memo = p.get(prefix + "answermome");
            if (question(state, questionid) == null || memo == null || memo.trim().isEmpty()) {
                return MallServer.reply(false, "回复内容不能为空");
            }
            boolean first = true;
            for (JsonElement e : state.getAsJsonArray("qaAnswers")) {
                JsonObject a = e.getAsJsonObject();
                first &= !(questionid.equals(a.get("questionid").getAsString()) && farmerid.equals(a.get("farmerid").getAsString()));
            }
            JsonArray answers = state.getAsJsonArray("qaAnswers");
            JsonObject a = new JsonObject();
            a.addProperty("answerid", "A" + (answers.size() + 1));
            a.addProperty("questionid", questionid);
            a.addProperty("answermome", memo.trim());
            a.addProperty("answertime", now());
            copyUser(state, farmerid, a);
            a.addProperty("identity", "0");
            a.addProperty("gradeanswer", "0");
            String replied = p.get(prefix + "bereplayuserid");
            boolean toAsker = replied == null || replied.equals(question(state, questionid).get("farmerid").getAsString());
            a.addProperty("bereplayuserid", toAsker ? "" : replied);
            a.addProperty("bereplayusername", toAsker ? "" : nameOf(state, replied));
            answers.add(a);
            if (first) {
                IntegralEndpoints.addPoints(state, farmerid, ANSWER_POINTS, "回答问题");
            }
            JsonObject answer = MallServer.reply(true, "回复成功");
            answer.addProperty("integarltag", first);
            answer.addProperty("integral", first ? "" + ANSWER_POINTS : "0");
            return answer;
        });

        // 提问：图片（videoorimg 1）或视频（2），可转给一位专家
        mall.put(CONTROLLER + "addFarmerQuestion.json", (state, p) -> {
            String prefix = "farmerQuestionInfoDTO.";
            String userid = p.get("userid");
            if (userid == null || userid.isEmpty()) {
                return MallServer.reply(false, "请先登录");
            }
            if (p.get(prefix + "questionmemo") == null || p.get(prefix + "questionmemo").trim().isEmpty()) {
                return MallServer.reply(false, "请输入您的问题");
            }
            JsonArray all = state.getAsJsonArray("qaQuestions");
            String id = "Q" + (all.size() + 1);
            JsonObject q = new JsonObject();
            q.addProperty("questionid", id);
            q.addProperty("questionmemo", p.get(prefix + "questionmemo").trim());
            q.addProperty("category", p.getOrDefault(prefix + "category", ""));
            copyUser(state, userid, q);
            q.addProperty("askerid", userid);
            q.addProperty("asktime", now());
            q.addProperty("forwardprofessorid", p.getOrDefault(prefix + "forwardprofessorid", ""));
            q.addProperty("hotquestion", "0");
            q.addProperty("awardstatus", "0");
            q.addProperty("sharenum", 0);
            q.add("likes", new JsonArray());
            String[] images = {"imageone", "imagetwo", "imagethree"};
            for (int i = 0; i < images.length; i++) {
                String pic = p.get(prefix + "piclist[" + i + "]");
                q.addProperty(images[i], pic == null || pic.isEmpty() ? "" : file(mall, id + "_" + i + ".jpg", pic));
            }
            String video = p.get(prefix + "videobase64code");
            q.addProperty("videoorimg", p.getOrDefault(prefix + "videoorimg", "1"));
            q.addProperty("videopath", video == null || video.isEmpty() ? "" : file(mall, id + ".mp4", video));
            all.add(q);
            JsonObject answer = MallServer.reply(true, "提问成功，请耐心等待专家回复");
            answer.addProperty("questionid", id);
            return answer;
        });

        // 微信转发文章得积分，每篇文章一次
        mall.put("/zl/AppFarmerInfoController/transpondWXGetIntegarl.json", (state, p) -> {
            String farmerid = p.get("farmerid");
            if (farmerid == null || farmerid.isEmpty() || "null".equals(farmerid)) {
                return MallServer.reply(false, "请先登录");
            }
            JsonArray shared = shared(state, farmerid);
            String key = p.get("newstype") + "/" + p.get("newsid");
            if (contains(shared, key)) {
                JsonObject answer = MallServer.reply(true, "您已领取过这篇文章的转发积分");
                answer.addProperty("integarltag", false);
                return answer;
            }
            shared.add(key);
            IntegralEndpoints.addPoints(state, farmerid, SHARE_POINTS, "转发文章");
            JsonObject answer = MallServer.reply(true, "转发成功");
            answer.addProperty("integarltag", true);
            answer.addProperty("integral", "" + SHARE_POINTS);
            return answer;
        });
    }

    /** A question as the app's list rows read it; favourstatus is "1" when the viewer liked it. */
    private static JsonObject questionRecord(JsonObject state, JsonObject q, String viewer) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"questionid", "questionmemo", "category", "farmerid", "asktime", "imageone",
                "imagetwo", "imagethree", "videoorimg", "videopath", "awardstatus", "sharenum", "farmername",
                "headimg", "province", "city", "district"}) {
            r.addProperty(key, q.get(key).getAsString());
        }
        JsonArray likes = q.getAsJsonArray("likes");
        r.addProperty("favour", "" + likes.size());
        r.addProperty("favourstatus", viewer != null && contains(likes, viewer) ? "1" : "0");
        int answers = 0;
        for (JsonElement e : state.getAsJsonArray("qaAnswers")) {
            answers += q.get("questionid").getAsString().equals(e.getAsJsonObject().get("questionid").getAsString()) ? 1 : 0;
        }
        r.addProperty("answernum", "" + answers);
        return r;
    }

    private static boolean matches(JsonObject q, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(q.get(key).getAsString());
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject question(JsonObject state, String questionid) {
        return MallServer.find(state.getAsJsonArray("qaQuestions"), "questionid", questionid);
    }

    /** Copies the user's name, head image and place into a question or answer record. */
    private static void copyUser(JsonObject state, String userid, JsonObject record) {
        JsonObject user = LoginEndpoints.user(state, "farmerid", userid);
        record.addProperty("farmerid", userid);
        record.addProperty("farmername", user == null ? "" : text(user, "farmername"));
        record.addProperty("headimg", user == null ? "" : text(user, "headimg"));
        for (String key : new String[]{"province", "city", "district"}) {
            record.addProperty(key, user == null ? "" : text(user, key));
        }
    }

    /** The name a user answered under, for "回复 name:". */
    private static String nameOf(JsonObject state, String userid) {
        for (JsonElement e : state.getAsJsonArray("qaAnswers")) {
            if (userid.equals(text(e.getAsJsonObject(), "farmerid"))) {
                return text(e.getAsJsonObject(), "farmername");
            }
        }
        return "";
    }

    /** The articles (newstype/newsid) the user was already paid for sharing. */
    private static JsonArray shared(JsonObject state, String userid) {
        JsonObject all = state.getAsJsonObject("qaShares");
        if (!all.has(userid)) {
            all.add(userid, new JsonArray());
        }
        return all.getAsJsonArray(userid);
    }

    private static String file(MallServer mall, String name, String base64) {
        return mall.serve(name, Base64.getMimeDecoder().decode(base64));
    }
}
