/*
 * Converts integer and boolean lists to and from JSON with Gson. Nested lists are encoded one
 * layer at a time: each inner list becomes its own JSON string, and the outer level is an array of
 * those strings, so [[1,2],[3]] becomes ["[1,2]","[3]"]. The Restore methods undo this in the same
 * order, decoding the string array and then each element. Data must therefore be restored with the
 * method that matches the depth it was written at.
 */
package com.zenmevik.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonList {

    public static String ReturnJsonList1Integer(List<Integer> aList)
    {

        return new Gson().toJson(aList);
    }

    public static String ReturnJsonList1Boolean(List<Boolean> aList) {

        return new Gson().toJson(aList);

    }

    public static String ReturnJsonList2Integer(List<List<Integer>> aList)
    {
        List<String> listJSON = new ArrayList<String>();
        for (int i = 0 ; i < aList.size() ; i++) {
            listJSON.add(ReturnJsonList1Integer(aList.get(i)));
        }

        return new Gson().toJson(listJSON);
    }

    public static String ReturnJsonList3Integer(List<List<List<Integer>>> aList)
    {
        List<String> listJSON = new ArrayList<String>();

        for (int i = 0 ; i < aList.size() ; i++) {
            listJSON.add(ReturnJsonList2Integer(aList.get(i)));   // each entry is a serialized list of lists
        }
        return new Gson().toJson(listJSON);
    }


    public static List<Integer> RestoreAList1(String aGsonString)
    {
        // The TypeToken makes Gson build an ArrayList of Integer.
        return new Gson().fromJson(aGsonString, new TypeToken<ArrayList<Integer>>(){}.getType());
    }

    public static List<Boolean> RestoreBoolList(String aGsonString) {

        return new Gson().fromJson(aGsonString, new TypeToken<ArrayList<Boolean>>(){}.getType());

    }

    public static List<List<Integer>> RestoreAList2(String aGsonString)
    {
        List<List<Integer>> lists = new ArrayList<List<Integer>>();
        // Expects the string-array form written by ReturnJsonList2Integer, not a plain nested JSON
        // array.
        List<String> listJSON = new Gson().fromJson(aGsonString, new TypeToken<ArrayList<String>>(){}.getType());
        for (int i = 0 ; i < listJSON.size() ; i++) {
            lists.add(RestoreAList1(listJSON.get(i)));
        }

        return lists;
    }



    public static List<List<List<Integer>>> RestoreAList3(String aGsonString)
    {
        List<List<List<Integer>>> listsOfLists = new ArrayList<List<List<Integer>>>();
        List<String> listJSON = new Gson().fromJson(aGsonString, new TypeToken<ArrayList<String>>(){}.getType());
        for (int i = 0 ; i < listJSON.size() ; i++) {
            listsOfLists.add(RestoreAList2(listJSON.get(i)));
        }

        return listsOfLists;
    }

}
