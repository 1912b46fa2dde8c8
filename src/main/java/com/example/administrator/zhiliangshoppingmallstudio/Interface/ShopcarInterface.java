/*
 * Callback contract with a single no-argument addGood method.
 */
package com.example.administrator.zhiliangshoppingmallstudio.Interface;

public interface
ShopcarInterface {

    public void addGood();
}
