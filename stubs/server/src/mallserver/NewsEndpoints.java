/*
 * Part of the server stand-in (see MallServer): industry news by category, the top picture, the
 * article detail and its comments (comments, replies, likes, complaints).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NewsEndpoints {

    static void register(MallServer mall) {
        // 资讯栏目
        mall.put("/zl/ForWeiXinAppController/newsCategoryOfmc.json", (state, p) -> {
            JsonObject answer = MallServer.reply(true, "");
            answer.add("newscategory", state.getAsJsonArray("newsCategories"));
            return answer;
        });
        // 栏目下的资讯，按发布时间倒序分页
        mall.put("/zl/ForWeiXinAppController/queryNewsList.json", (state, p) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("news")) {
                JsonObject news = e.getAsJsonObject();
                if (news.get("categoryid").getAsString().equals(p.get("zlBNews.categoryid"))) {
                    JsonObject row = news.deepCopy();
                    row.addProperty("newscomment", "" + comments(state, news.get("newsid").getAsString()).size());
                    rows.add(0, row);
                }
            }
            return MallServer.paged(rows, p);
        });
        // 顶部推荐图：按使用位置
        mall.put("/zlmall/zlbAppGdCenterInforController/queryZlBIndexPicList.json", (state, p) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("newsIndexPics")) {
                JsonObject pic = e.getAsJsonObject();
                if (pic.get("used").getAsString().equals(p.get("zlBIndexPic.used"))
                        && pic.get("position").getAsString().equals(p.get("zlBIndexPic.position"))) {
                    list.add(pic);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("list", list);
            return answer;
        });
        // 资讯详情，访问数加1
        mall.put("/zl/manager/ZlBNewsController/loadZlBNews.json", (state, p) -> {
            JsonObject news = MallServer.find(state.getAsJsonArray("news"), "newsid", p.get("zlBNews.newsid"));
            if (news == null) {
                return MallServer.reply(false, "该资讯不存在或已删除");
            }
            news.addProperty("visitnum", "" + (news.get("visitnum").getAsInt() + 1));
            JsonObject entity = news.deepCopy();
            entity.addProperty("newscomment", "" + comments(state, news.get("newsid").getAsString()).size());
            JsonObject answer = MallServer.reply(true, "");
            answer.add("entity", entity);
            return answer;
        });
        // 评论文章（资讯详情的评论框和评论页的抢沙发）
        mall.put("/zl/AppFarmerInfoController/saveNewsComment.json", (state, p) -> {
            String farmerid = p.get("zlNewsComment.farmerid");
            String refused = refuse(state, farmerid, p.get("zlNewsComment.content"));
            if (refused != null) {
                return MallServer.reply(false, refused);
            }
            if (MallServer.find(state.getAsJsonArray("news"), "newsid", p.get("zlNewsComment.newsid")) == null) {
                return MallServer.reply(false, "该资讯不存在或已删除");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentid", "C" + (state.getAsJsonArray("newsComments").size() + 1));
            comment.addProperty("newsid", p.get("zlNewsComment.newsid"));
            comment.addProperty("farmerid", farmerid);
            comment.addProperty("content", p.get("zlNewsComment.content"));
            comment.addProperty("createtime", MallServer.now());
            comment.add("praises", new JsonArray());
            comment.add("replies", new JsonArray());
            state.getAsJsonArray("newsComments").add(comment);
            JsonObject answer = MallServer.reply(true, "评论成功");
            answer.addProperty("integarltag", false);
            return answer;
        });
        // 文章的评论，新的在前，带回复和当前用户是否点赞
        mall.put("/zl/AppFarmerInfoController/queryNewsCommentList.json", (state, p) -> {
            String viewer = p.get("zlNewsComment.farmerid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : comments(state, p.get("zlNewsComment.newsid"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"commentid", "newsid", "farmerid", "content", "createtime"}) {
                    row.add(key, c.get(key));
                }
                JsonObject user = LoginEndpoints.user(state, "farmerid", c.get("farmerid").getAsString());
                row.addProperty("farmername", user.get("farmername").getAsString());
                row.addProperty("headimg", user.get("headimg").getAsString());
                row.addProperty("praisenum", "" + c.getAsJsonArray("praises").size());
                row.addProperty("praisestatus", QaEndpoints.contains(c.getAsJsonArray("praises"), viewer) ? "1" : "0");
                JsonArray replies = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("replies")) {
                    JsonObject reply = e.getAsJsonObject().deepCopy();
                    reply.addProperty("farmername", LoginEndpoints.user(state, "farmerid", reply.get("farmerid").getAsString())
                            .get("farmername").getAsString());
                    reply.addProperty("replyfarmername", LoginEndpoints.user(state, "farmerid", reply.get("replyfarmerid").getAsString())
                            .get("farmername").getAsString());
                    replies.add(reply);
                }
                row.add("replylist", replies);
                rows.add(0, row);
            }
            return MallServer.paged(rows, p);
        });
        // 回复评论
        mall.put("/zl/AppFarmerInfoController/addNewsCommentReplyInfo.json", (state, p) -> {
            String farmerid = p.get("zlNewsComment.farmerid");
            JsonObject comment = comment(state, p.get("zlNewsComment.commentid"));
            String refused = comment == null ? "该评论不存在" : refuse(state, farmerid, p.get("zlNewsComment.content"));
            if (refused != null) {
                return MallServer.reply(false, refused);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("farmerid", farmerid);
            reply.addProperty("replyfarmerid", comment.get("farmerid").getAsString());
            reply.addProperty("content", p.get("zlNewsComment.content"));
            comment.getAsJsonArray("replies").add(reply);
            return MallServer.reply(true, "回复成功");
        });
        // 投诉评论
        mall.put("/zl/AppFarmerInfoController/addNewsCommentComplaintInfo.json", (state, p) -> {
            String farmerid = p.get("zlNewsCommentComplaint.farmerid");
            String refused = comment(state, p.get("zlNewsCommentComplaint.commentid")) == null ? "该评论不存在"
                    : refuse(state, farmerid, p.get("zlNewsCommentComplaint.content"));
            if (refused != null) {
                return MallServer.reply(false, refused);
            }
            JsonObject complaint = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                complaint.addProperty(e.getKey().substring(e.getKey().indexOf('.') + 1), e.getValue());
            }
            state.getAsJsonArray("newsComplaints").add(complaint);
            return MallServer.reply(true, "投诉已提交，我们会尽快处理");
        });
        // 点赞评论，每人一次
        mall.put("/zl/AppFarmerInfoController/addNewsCommentPraise.json", (state, p) -> {
            String farmerid = p.get("zlNewsComment.farmerid");
            JsonObject comment = comment(state, p.get("zlNewsComment.commentid"));
            if (comment == null || LoginEndpoints.user(state, "farmerid", farmerid) == null) {
                return MallServer.reply(false, comment == null ? "该评论不存在" : "请先登录");
            }
            if (QaEndpoints.contains(comment.getAsJsonArray("praises"), farmerid)) {
                return MallServer.reply(false, "您已经赞过了");
            }
            comment.getAsJsonArray("praises").add(farmerid);
            return MallServer.reply(true, "点赞成功");
        });
    }

    /** Why a comment, reply or complaint is refused (unknown user, empty text), or null. */
    private static String refuse(JsonObject state, String farmerid, String content) {
        if (LoginEndpoints.user(state, "farmerid", farmerid) == null) {
            return "请先登录";
        }
        return content == null || content.trim().isEmpty() ? "内容不能为空" : null;
    }

    private static JsonObject comment(JsonObject state, String commentid) {
        return MallServer.find(state.getAsJsonArray("newsComments"), "commentid", commentid);
    }

    /** The comments on an article, oldest first. */
    static List<JsonObject> comments(JsonObject state, String newsid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("newsComments")) {
            if (e.getAsJsonObject().get("newsid").getAsString().equals(newsid)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
