/*
 * Holds a version check reply: opflag and an Entity with newapkcode, newapkurl and newapkmemo, all
 * Strings.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.new_version;

import java.io.Serializable;

public class NewVersion implements Serializable {

    private boolean opflag;
    private Entity entity;

    public boolean getOpflag() {
        return opflag;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Entity must also be Serializable, since serializing a NewVersion writes its entity field and
     * would otherwise throw NotSerializableException.
     */
    public static class Entity implements Serializable {

        private String newapkcode;
        private String newapkurl;
        private String newapkmemo;

        public String getNewapkcode() {
            return newapkcode;
        }

        public String getNewapkurl() {
            return newapkurl;
        }

        public String getNewapkmemo() {
            return newapkmemo;
        }
    }
}
