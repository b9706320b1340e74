/*
 * Mutable holder for one VIP plan. Title and store SKU are fixed at construction, while selected,
 * quantity and price can change afterward, each through its own setter.
 */
package com.nordanor.android.en.data.model.vip;

/**
 * A VIP plan on sale: its store product and, once the store answers, its price.
 */
public class VipPlan {

    private final String title;
    private final String sku;
    private boolean selected;
    private int quantity;
    /**
     * Null until setPrice is called.
     */
    private String price;

    public VipPlan(String title, String sku, boolean selected) {
        this.title = title;
        this.sku = sku;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
