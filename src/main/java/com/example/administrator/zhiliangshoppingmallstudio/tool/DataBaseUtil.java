/*
 * Stores shopping-cart goods in a local SQLite table named Good through a DataBaseHelper, turning
 * Good_DataBase objects into rows and back. Each public method gets its own database handle from
 * the helper and closes it before returning, so no connection or cursor is kept between calls.
 * Rows are addressed in two ways: by the numeric id column for delete and update, and by the
 * goodid string for deleteByGoodId and getGoodByGoodID. Writes copy the same twelve data columns,
 * and reads select those twelve plus id.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart.Good_DataBase;

import java.util.ArrayList;

public class DataBaseUtil {
    //数据库工具类
    // 一定注意，该类中的方法都会进行Open和Close两个动作，这一点会耗时，若要提高效率，也可以分开处理
    private DataBaseHelper dbHelper;

    /**
     * Only the helper is built here; every method below asks it for a database when it runs.
     */
    public DataBaseUtil(Context context) {
        dbHelper = new DataBaseHelper(context);
    }

    // 插入方法
    public int insert(Good_DataBase good_DataBase) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();            // 因为要进行插入操作，获取可写的SQLiteDatabase对象
        ContentValues values = new ContentValues();                // 创建Values对象，将待插入数据put进Values
        // The object's id field is not written, so the row's id comes from the table, and the
        // returned row id is the way to learn it. The keys must match the column names in the
        // table.
        values.put("userid", good_DataBase.userid);
        values.put("shopid", good_DataBase.shopid);
        values.put("shopname", good_DataBase.shopname);
        values.put("goodid", good_DataBase.goodid);
        values.put("goodimagepath", good_DataBase.goodimagepath);
        values.put("goodname", good_DataBase.goodname);
        values.put("goodproductdetailed", good_DataBase.goodproductdetailed);
        values.put("goodprice", good_DataBase.goodprice);
        values.put("goodoriginalprice", good_DataBase.goodoriginalprice);
        values.put("goodcount", good_DataBase.goodcount);
        values.put("type", good_DataBase.type);
        values.put("goodcommissionerprice", good_DataBase.goodcommissionerprice);
        // 调用insert方法，就可以将数据插入到数据库当中
        long insertReturnID = db.insert("Good", null, values);
        // The database is closed before the row id is returned, so each insert pays for its own
        // open and close.
        db.close();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so a negative
        // result means nothing was stored. The cast to int keeps only the low 32 bits of larger
        // ids.
        return (int)insertReturnID;
    }

    // 删除方法
    public void delete(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();            // 因为要进行删除操作，获取可写的SQLiteDatabase对象
        // 调用delete方法删除数据，第一个参数为表名，第二个参数为where语句的占位符，第三个参数是占位符对应的值
        db.delete("Good", "id=?", new String[]{String.valueOf(id)});
        // An id that matches no row deletes nothing and raises no error.
        db.close();
    }
    // 删除方法
    public void deleteByGoodId(String goodId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();            // 因为要进行删除操作，获取可写的SQLiteDatabase对象
        // 调用delete方法删除数据，第一个参数为表名，第二个参数为where语句的占位符，第三个参数是占位符对应的值
        db.delete("Good", "goodid=?", new String[]{String.valueOf(goodId)});
        // Every row with this goodid is removed, so if the same good was inserted more than once,
        // all copies go together, unlike delete, which matches a single id.
        db.close();
    }


    // 修改方法
    public void update(Good_DataBase good_DataBase) {
        // The row to change is chosen by good_DataBase.id, so the object must carry an id read
        // back from one of the query methods; an id that matches no row updates nothing. All
        // twelve columns are overwritten, including those whose field is null.
        SQLiteDatabase db = dbHelper.getWritableDatabase();            // 因为要进行修改操作，获取可写的SQLiteDatabase对象
        ContentValues values = new ContentValues();
        values.put("userid", good_DataBase.userid);        // 第一个参数为列名，第二个参数为要修改成的内容
        values.put("shopid", good_DataBase.shopid);
        values.put("shopname", good_DataBase.shopname);
        values.put("goodid", good_DataBase.goodid);
        values.put("goodimagepath", good_DataBase.goodimagepath);
        values.put("goodname", good_DataBase.goodname);
        values.put("goodproductdetailed", good_DataBase.goodproductdetailed);
        values.put("goodprice", good_DataBase.goodprice);
        values.put("goodoriginalprice", good_DataBase.goodoriginalprice);
        values.put("goodcount", good_DataBase.goodcount);
        values.put("type", good_DataBase.type);
        values.put("goodcommissionerprice", good_DataBase.goodcommissionerprice);
        // 调用update方法
        // 第一个参数为表名，第二个参数ContentValues对象，第三个参数为where语句的占位符，第四个参数是占位符对应的值
        db.update("Good", values, "id=?", new String[]{String.valueOf(good_DataBase.id)});
        db.close();
    }
    /**
     * 查询所有的商品记录，并封装成实体类返回，以列表的形式
     */
    public ArrayList<Good_DataBase> getGood_DataBaseObjectList() {
        // The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
        SQLiteDatabase db = dbHelper.getReadableDatabase();            // 因为要进行查找操作，获取可读的SQLiteDatabase对象
        String selectQuery = "SELECT id,userid,shopid,shopname,goodid,goodimagepath,goodname,goodproductdetailed,goodprice,goodoriginalprice,goodcount,type,goodcommissionerprice FROM Good";
        //定义一个商品集合
        ArrayList<Good_DataBase> good_DataBaseObjectList = new ArrayList<Good_DataBase>();
        // 调用rawQuery()方法进行查找，并将结果集游标返回
        Cursor cursor = db.rawQuery(selectQuery, null);
        // 遍历结果集游标，将每行数据填入到商品实体类并返回
        if (cursor.moveToFirst()) {
            // moveToFirst is false for an empty table, so the loop is skipped and an empty list is
            // returned rather than null.
            do {
                // A new object is made for each row; reusing one would fill the list with the same
                // instance.
                Good_DataBase good_DataBase = new Good_DataBase();
                good_DataBase.id = cursor.getInt(cursor.getColumnIndex("id"));// 查找列值的方法，括号内写上列名，下同
                good_DataBase.userid = cursor.getString(cursor.getColumnIndex("userid"));
                good_DataBase.shopid = cursor.getString(cursor.getColumnIndex("shopid"));
                good_DataBase.shopname = cursor.getString(cursor.getColumnIndex("shopname"));
                good_DataBase.goodid = cursor.getString(cursor.getColumnIndex("goodid"));
                good_DataBase.goodimagepath = cursor.getString(cursor.getColumnIndex("goodimagepath"));
                good_DataBase.goodname = cursor.getString(cursor.getColumnIndex("goodname"));
                good_DataBase.goodproductdetailed = cursor.getString(cursor.getColumnIndex("goodproductdetailed"));
                good_DataBase.goodprice = cursor.getString(cursor.getColumnIndex("goodprice"));
                good_DataBase.goodoriginalprice = cursor.getString(cursor.getColumnIndex("goodoriginalprice"));
                good_DataBase.goodcount = cursor.getString(cursor.getColumnIndex("goodcount"));
                good_DataBase.type = cursor.getString(cursor.getColumnIndex("type"));
                good_DataBase.goodcommissionerprice = cursor.getString(cursor.getColumnIndex("goodcommissionerprice"));
                good_DataBaseObjectList.add(good_DataBase);
            } while (cursor.moveToNext());    // 移动游标
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();
        return good_DataBaseObjectList;
    }
    //获取单条数据
    public Good_DataBase getGoodByGoodID(String goodId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();            // 因为要进行查找操作，获取可读的SQLiteDatabase对象
        String selectQuery = "SELECT id,userid,shopid,shopname,goodid,goodimagepath,goodname,goodproductdetailed,goodprice,goodoriginalprice,goodcount,type,goodcommissionerprice FROM Good WHERE goodid=?";
        //定义一个商品对象
        Good_DataBase good_DataBase = new Good_DataBase();
        // 调用rawQuery()方法进行查找，并将结果集游标返回
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(goodId)});
        // 遍历结果集游标，将数据填入到商品实体类并返回
        if (cursor.moveToFirst()) {
            // Unlike the list query, one object is reused here, so if several rows share the
            // goodid, each pass overwrites the last and the final row wins. With no match, the
            // object is returned with the field values Good_DataBase's constructor left, not null,
            // so a null check cannot detect absence.
            do {
                good_DataBase.id = cursor.getInt(cursor.getColumnIndex("id"));// 查找列值的方法，括号内写上列名，下同
                good_DataBase.userid = cursor.getString(cursor.getColumnIndex("userid"));
                good_DataBase.shopid = cursor.getString(cursor.getColumnIndex("shopid"));
                good_DataBase.shopname = cursor.getString(cursor.getColumnIndex("shopname"));
                good_DataBase.goodid = cursor.getString(cursor.getColumnIndex("goodid"));
                good_DataBase.goodimagepath = cursor.getString(cursor.getColumnIndex("goodimagepath"));
                good_DataBase.goodname = cursor.getString(cursor.getColumnIndex("goodname"));
                good_DataBase.goodproductdetailed = cursor.getString(cursor.getColumnIndex("goodproductdetailed"));
                good_DataBase.goodprice = cursor.getString(cursor.getColumnIndex("goodprice"));
                good_DataBase.goodoriginalprice = cursor.getString(cursor.getColumnIndex("goodoriginalprice"));
                good_DataBase.goodcount = cursor.getString(cursor.getColumnIndex("goodcount"));
                good_DataBase.type = cursor.getString(cursor.getColumnIndex("type"));
                good_DataBase.goodcommissionerprice = cursor.getString(cursor.getColumnIndex("goodcommissionerprice"));
            } while (cursor.moveToNext());    // 移动游标
        }
        cursor.close();
        db.close();
        return good_DataBase;
    }
}
