/*
 * Callback contract with one method, toTop, which takes an int position.
 */
package com.example.administrator.zhiliangshoppingmallstudio.Interface;

public interface ContextToTop {

	public  void toTop(int position);
}
