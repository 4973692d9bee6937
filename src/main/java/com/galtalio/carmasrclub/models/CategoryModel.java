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

    public String getName() {
        return name;
    }
}
