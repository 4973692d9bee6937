package com.galtalio.carmasrclub.models;

/**
 * A service center category; id is what centers carry as categoryId.
 */
public class CategoryModel {
    private int id;
    private String name;

    public CategoryModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
