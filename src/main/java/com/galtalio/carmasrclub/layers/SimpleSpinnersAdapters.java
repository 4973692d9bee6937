/*
 * Builds a spinner adapter from the titles in DefaultData.getFetisList(), keeping list order so
 * spinner position i matches index i of that list.
 */
package com.galtalio.carmasrclub.layers;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.models.SingleChoiseModel;

import java.util.ArrayList;

public class SimpleSpinnersAdapters {


    public static SpinnerAdapter getCarFetisAdapter(Context context) {
        ArrayList<String> dataList = new ArrayList<>();
        ArrayList<SingleChoiseModel> list = DefaultData.getFetisList();
        for (SingleChoiseModel model : list) {
            dataList.add(model.getTitle());
        }
        //get Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, dataList);
        // The closed spinner uses the app's item layout, while the open list uses the platform
        // drop-down layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }



}
