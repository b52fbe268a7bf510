/*
 * Holds one city of the picker data, its name and the list of districts under it. The XML handler
 * fills it, and the loader reads it when building the name arrays.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import java.util.List;

public class CityModel {
	private String name;
	private List<DistrictModel> districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	@Override
	public String toString() {
		return "CityModel [name=" + name + ", districtList=" + districtList
				+ "]";
	}
}
