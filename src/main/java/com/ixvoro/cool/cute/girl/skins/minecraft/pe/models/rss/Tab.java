/*
 * Plain holder pairing a tab's display name with its TypeTab category; both fields are mutable
 * through setters after construction.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.models.rss;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.enumerations.TypeTab;

public class Tab {
    private String name;
    private TypeTab typeTab;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public Tab(String name, TypeTab typeTab) {
        this.name = name;
        this.typeTab = typeTab;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeTab getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(TypeTab typeTab) {
        this.typeTab = typeTab;
    }
}
