/*
 * Holds the list of limited-time activities, each with an id, an isstart field, and start and end
 * times, all as Strings. isstart is text, not a boolean, so a check must compare its value. The
 * time fields are unparsed text, and the list reads null when absent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment;

import java.util.List;

public class GetLimitTimeBuyGsonBean {

    private List<ZlMallActivitylistBean> zlMallActivitylist;

    public List<ZlMallActivitylistBean> getZlMallActivitylist() {
        return zlMallActivitylist;
    }

    public static class ZlMallActivitylistBean {

        private String id;
        private String isstart;
        private String activitystarttime;
        private String activityendtime;

        public String getId() {
            return id;
        }

        public String getIsstart() {
            return isstart;
        }

        public String getActivitystarttime() {
            return activitystarttime;
        }

        public String getActivityendtime() {
            return activityendtime;
        }
    }
}
