package com.example.administrator.zhiliangshoppingmallstudio.data.shopping_cart;

import java.io.Serializable;
import java.util.List;

/**
 * One shop of the shopping cart with its goods. ShoppingCartFragmentNew2 collapses the shops of
 * its cart rows through a LinkedHashSet, so two Shopps with the same shopId are equal.
 */
public class Shopp implements Serializable {

    private String name;
    private String shopId;
    private List<Good> goods;
    private boolean shoppIsCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public List<Good> getGoods() {
        return goods;
    }

    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }

    public boolean isShoppIsCheck() {
        return shoppIsCheck;
    }

    public void setShoppIsCheck(boolean shoppIsCheck) {
        this.shoppIsCheck = shoppIsCheck;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Shopp)) {
            return false;
        }
        Shopp other = (Shopp) o;
        return shopId == null ? other.shopId == null : shopId.equals(other.shopId);
    }

    @Override
    public int hashCode() {
        return shopId == null ? 0 : shopId.hashCode();
    }
}
