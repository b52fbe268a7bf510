/*
 * Holds one province's name and its cities. The XML handler creates it with an empty city list and
 * appends each city when that city's closing tag arrives.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import java.util.List;

public class ProvinceModel {
	private String name;
	private List<CityModel> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	@Override
	public String toString() {
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
}
