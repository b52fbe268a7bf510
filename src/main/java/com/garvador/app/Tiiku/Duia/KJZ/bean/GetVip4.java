/*
 * Mirrors the lookup's JSON, with Data as the object under "data"; data and its city both stay
 * null when the answer carries none.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * The answer of the IP-to-city lookup: code 0 is success, data.city the city.
 */
public class GetVip4 {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so a parser can create it without a GetVip4 instance.
     */
    public static class Data {
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
