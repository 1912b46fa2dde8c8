/*
 * Callback contract with a single no-argument method for implementers to handle.
 */
package com.example.administrator.zhiliangshoppingmallstudio.Interface;

public interface IndustryInformationIsVisible {
    public  void  industryInformationIsVisibleIsVisible();
}
