/*
 * Gallery item: a storage path plus a selection flag, initially false.
 */
package com.galtalio.carmasrclub.models;

public class CustomGallery{

    public String sdcardPath;
    public boolean isSeleted = false;
}
