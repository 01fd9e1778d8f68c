package com.callevo.biomass.entity.classification;

/**
 * @Description:分类选项
 */
public class ManyClass {
    private String id;      // 分类 id（"全部" 为 "" 或其根分类的 id）
    private String name;
    /**
     * This starts false. Keeping only one option selected is left to the code that sets it.
     */
    private boolean show;    // 是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
