/*
 * Server stand-in (see MallServer): the home tab. Its service menu, the regional page and the daily
 * activity popup, the indicative grain price of the nearest depot, the update check (the APK file it
 * points to is seeded under stubs/server/files/apk/), the weather of the nearest station (the app's
 * weather source cannot be had: this answers it through the mall.server setting), field-management
 * categories and articles by crop, the news title search, and the experts with their page and likes.
 * State keys: homeMenu, homePages, homeActivities, indicativePrices, appRelease, weatherStations,
 * fieldCategories, grainTypes, fieldArticles, professors; reads news (the home ticker's category is
 * seeded there) and counts answers from qaAnswers.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static mallserver.MallServer.find;
import static mallserver.MallServer.text;

import java.util.ArrayList;
import java.util.List;

class HomeEndpoints {

    private static final String WEIXIN = "/zl/ForWeiXinAppController/";

    static void register(final MallServer mall) {
        mall.put("/zl/zl/AppZlMemberController/queryNewAppPageHomeTitleContentList.json", (state, p) -> {
            JsonObject answer = MallServer.reply(true, "");
            answer.add("pagehomelist", state.get("homeMenu"));
            return answer;
        });
        // 区域首页网页（adtype 3），页面文件在stubs/server/files/pages/下
        mall.put("/zlmall/ZlMallRegionalAdvertisementController/queryZlMallRegionalIndexListHomeForcheck.json", (state, p) -> {
            JsonObject page = find(state.getAsJsonArray("homePages"), "adtype", p.get("zlMallRegionalAdvertisement.adtype"));
            JsonObject answer = MallServer.reply(page != null, page == null ? "暂无区域页面" : "");
            if (page != null) {
                answer.addProperty("url", mall.url() + text(page, "path"));
            }
            return answer;
        });
        // 首页活动：最新一个上线的活动
        mall.put("/zlbAppHomeController/getZlBAppActivity.json", (state, p) -> {
            JsonObject found = null;
            for (JsonElement e : state.getAsJsonArray("homeActivities")) {
                JsonObject activity = e.getAsJsonObject();
                if (activity.get("online").getAsBoolean() && text(activity, "remark1").equals(p.get("zlBAppActivity.remark1"))) {
                    found = activity;
                }
            }
            JsonObject answer = MallServer.reply(found != null, found == null ? "暂无活动" : "");
            answer.add("zlbappavtivity", found);
            return answer;
        });
        // 指导价：该粮食品种（"0"为不限）离(gpsy纬度, gpsx经度)最近的粮库
        mall.put(WEIXIN + "getIndicativePrice.json", (state, p) -> {
            String graintype = p.get("graintype");
            List<JsonObject> depots = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("indicativePrices")) {
                if ("0".equals(graintype) || text(e.getAsJsonObject(), "graintype").equals(graintype)) {
                    depots.add(e.getAsJsonObject());
                }
            }
            JsonObject depot = nearest(depots, p.get("gpsy"), p.get("gpsx"), "gpsy", "gpsx");
            JsonObject answer = MallServer.reply(depot != null, depot == null ? "暂无附近粮库的指导价" : "");
            answer.add("data", depot);
            return answer;
        });
        // 检查更新：新版本号和apk下载地址
        mall.put("/zlmall/AppZlGoodInfoController/appBeforeUpdateApkInfo.json", (state, p) -> {
            JsonObject release = state.getAsJsonObject("appRelease");
            JsonObject entity = new JsonObject();
            entity.add("newapkcode", release.get("newapkcode"));
            entity.addProperty("newapkurl", mall.url() + text(release, "path"));
            entity.add("newapkmemo", release.get("memo"));
            JsonObject answer = MallServer.reply(true, "");
            answer.add("entity", entity);
            return answer;
        });
        // 天气（showapi_res_body格式）：离(lat, lng)最近的气象站
        mall.put("/weather/gps-to-weather.json", (state, p) -> {
            List<JsonObject> stations = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("weatherStations")) {
                stations.add(e.getAsJsonObject());
            }
            JsonObject station = nearest(stations, p.get("lat"), p.get("lng"), "lat", "lon");
            JsonObject answer = new JsonObject();
            answer.addProperty("showapi_res_code", station == null ? -1 : 0);
            if (station != null) {
                JsonObject body = new JsonObject();
                body.add("now", station.get("now"));
                if ("1".equals(p.get("needMoreDay"))) {
                    body.add("forecast", station.get("forecast"));
                }
                answer.add("showapi_res_body", body);
            }
            return answer;
        });
        // 田间管理分类（按客户端）和作物列表
        mall.put(WEIXIN + "getFieldManagementCategoryList.json", (state, p) -> {
            List<JsonObject> categories = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("fieldCategories")) {
                if (text(e.getAsJsonObject(), "client").equals(p.get("zlBNewsCategory.client"))) {
                    categories.add(e.getAsJsonObject());
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("newsCategorylist", MallServer.page(categories, p));
            answer.add("grainlist", state.get("grainTypes"));
            return answer;
        });
        // 田间管理文章：按分类和作物分页，新发布的在前
        mall.put(WEIXIN + "getFieldManagementNewsList.json", (state, p) -> {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("fieldArticles")) {
                JsonObject article = e.getAsJsonObject();
                if (text(article, "categoryid").equals(p.get("zlBNews.categoryid"))
                        && text(article, "graintype").equals(p.get("zlBNews.graintype"))) {
                    articles.add(0, article);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("NewsList", MallServer.page(articles, p));
            return answer;
        });
        // 资讯标题搜索：该栏目（为空则全部）标题含关键字的资讯，新发布的在前
        mall.put("/zlmall/ZlBAppNewsListController/serchNewsList.json", (state, p) -> {
            String categoryid = p.get("zlBNews.categoryid");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("news")) {
                JsonObject news = e.getAsJsonObject();
                if ((categoryid == null || categoryid.isEmpty() || text(news, "categoryid").equals(categoryid))
                        && text(news, "newstitle").contains(p.get("zlBNews.newstitle"))) {
                    JsonObject row = news.deepCopy();
                    row.addProperty("newscomment", "" + NewsEndpoints.comments(state, text(news, "newsid")).size());
                    found.add(0, row);
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", MallServer.page(found, p));
            return answer;
        });
        // 专家列表：姓名、职称或擅长作物包含搜索词的专家，分页
        mall.put(WEIXIN + "queryZlProfessorInfoList.json", (state, p) -> {
            String search = p.get("zlProfessorInfo.professorname") == null ? "" : p.get("zlProfessorInfo.professorname").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("professors")) {
                JsonObject professor = e.getAsJsonObject();
                if (text(professor, "professorname").contains(search) || text(professor, "title").contains(search)
                        || text(professor, "categoryname").contains(search)) {
                    found.add(professorRecord(state, professor));
                }
            }
            JsonObject answer = MallServer.reply(true, "");
            answer.add("data", MallServer.page(found, p));
            return answer;
        });
        mall.put(WEIXIN + "loadZlProfessorEntity.json", (state, p) -> {
            JsonObject professor = find(state.getAsJsonArray("professors"), "professorid", p.get("zlProfessorInfo.professorid"));
            JsonObject answer = MallServer.reply(professor != null, professor == null ? "专家不存在" : "");
            answer.add("entity", professor == null ? null : professorRecord(state, professor));
            return answer;
        });
        // 给专家点赞：登录用户每人一次
        mall.put("/app/ForWeiXinAppController/addPraiseForProfessor.json", (state, p) -> {
            JsonObject professor = find(state.getAsJsonArray("professors"), "professorid", p.get("zlProfessorInfo.professorid"));
            String userid = p.get("userid");
            if (professor == null) {
                return MallServer.reply(false, "专家不存在");
            }
            if (userid == null || userid.isEmpty()) {
                return MallServer.reply(false, "请先登录");
            }
            JsonArray praises = professor.getAsJsonArray("praises");
            for (JsonElement e : praises) {
                if (e.getAsString().equals(userid)) {
                    return MallServer.reply(false, "您已经赞过了");
                }
            }
            praises.add(userid);
            return MallServer.reply(true, "点赞成功");
        });
    }

    /** The expert as the app reads it: the seeded fields with the like and answer counts. */
    private static JsonObject professorRecord(JsonObject state, JsonObject professor) {
        JsonObject record = professor.deepCopy();
        record.remove("praises");
        record.addProperty("praisenum", professor.getAsJsonArray("praises").size());
        int answers = 0;
        if (state.has("qaAnswers")) {
            for (JsonElement e : state.getAsJsonArray("qaAnswers")) {
                if (text(e.getAsJsonObject(), "farmerid").equals(text(professor, "farmerid"))) {
                    answers++;
                }
            }
        }
        record.addProperty("answernum", answers);
        return record;
    }

    /** The row nearest to the point (squared degrees), or null when there is none or no point. */
    private static JsonObject nearest(List<JsonObject> rows, String lat, String lon, String latKey, String lonKey) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        try {
            double y = Double.parseDouble(lat);
            double x = Double.parseDouble(lon);
            for (JsonObject row : rows) {
                double dy = row.get(latKey).getAsDouble() - y;
                double dx = row.get(lonKey).getAsDouble() - x;
                if (dy * dy + dx * dx < bestDistance) {
                    bestDistance = dy * dy + dx * dx;
                    best = row;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return best;
    }
}
