/*
 * Carries one mutable boolean, set by the constructor and changeable afterwards through the
 * setter; there is no other state or logic.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.eventbus;

public class FinancePayEvent {
    public boolean isReturnList() {
        return isReturnList;
    }

    public void setReturnList(boolean returnList) {
        isReturnList = returnList;
    }

    private boolean isReturnList;
   public FinancePayEvent (boolean isReturnList){
       this.isReturnList = isReturnList;
   }
}
