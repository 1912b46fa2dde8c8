package com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart;

/**
 * Plain holder with public mutable fields and no methods: id is an int starting at 0, and every
 * other value, prices and counts included, is a String.
 */
public class Good_DataBase {

    public int id;
    public String userid;
    public String shopid;
    public String shopname;
    public String goodid;
    public String goodimagepath;
    public String goodname;
    public String goodproductdetailed;
    public String goodprice;
    public String goodoriginalprice;
    public String goodcount;
    public String type;
    public String goodcommissionerprice;
}
