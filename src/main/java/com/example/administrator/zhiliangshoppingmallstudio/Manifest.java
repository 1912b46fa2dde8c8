/*
 * Holds two custom permission name strings as constants, under the names JPUSH_MESSAGE and
 * MIPUSH_RECEIVE, each prefixed with the application id.
 */
package com.example.administrator.zhiliangshoppingmallstudio;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.example.administrator.zhiliangshoppingmallstudio.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.example.administrator.zhiliangshoppingmallstudio.permission.MIPUSH_RECEIVE";
  }
}
