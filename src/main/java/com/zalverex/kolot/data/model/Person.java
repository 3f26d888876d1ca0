/*
 * Holds a name and an int photo value, and builds a list of them from two parallel arrays.
 */
package com.zalverex.kolot.data.model;

import java.util.ArrayList;
import java.util.List;

public class Person {

    private String name;
    private int photo;

    public Person(String name, int photo) {
        this.name = name;
        this.photo = photo;
    }

    /**
     * names sets the length: a shorter photos array throws ArrayIndexOutOfBoundsException, and
     * extra photos are ignored.
     */
    public static List<Person> getList(String[] names, int[] photos) {
        List<Person> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new Person(names[i], photos[i]));
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public int getPhoto() {
        return photo;
    }
}
