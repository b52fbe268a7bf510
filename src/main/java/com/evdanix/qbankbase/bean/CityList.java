/*
 * Gson shape of the city list answer; list is null when the key is missing, and each City holds
 * only a name.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * Cities that have past papers.
 */
public class CityList {
    private List<City> list;

    public List<City> getList() {
        return list;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}
