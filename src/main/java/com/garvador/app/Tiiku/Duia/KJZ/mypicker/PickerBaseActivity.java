/*
 * Loads the province, city and district hierarchy from an XML asset and flattens it into arrays
 * and lookup maps for picker subclasses. loadProvinceData parses the asset with ProvinceXmlHandler
 * and takes the first province, its first city and that city's first district as defaults. It then
 * walks every level to fill provinceNames and the three maps. Subclasses must call it before
 * reading any of the protected fields, which stay null or empty until then.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class PickerBaseActivity extends Activity {
	protected String[] provinceNames;
	protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
	/**
	 * The city and district maps are keyed by bare name, so a name repeated under another parent
	 * replaces the earlier array or zipcode.
	 */
	protected Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
	protected Map<String, String> zipcodeByDistrict = new HashMap<String, String>();

	/**
	 * The defaults hold the first entry at each level of the parsed tree. District and zipcode
	 * start as empty strings, while province and city start as null.
	 */
	protected String defaultProvince;
	protected String defaultCity;
	protected String defaultDistrict = "";
	protected String defaultZipcode = "";

	protected void loadProvinceData() {
		InputStream inputStream = null;
		AssetManager asset = getAssets();
		try {
			inputStream = asset.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse(inputStream, handler);
			inputStream.close();
			List<ProvinceModel> provinceList = handler.getProvinces();
			if (null != provinceList && !provinceList.isEmpty()) {
				defaultProvince = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (null != cityList && !cityList.isEmpty()) {
					defaultCity = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0)
							.getDistrictList();
					defaultDistrict = districtList.get(0).getName();
					defaultZipcode = districtList.get(0).getZipcode();
				}
			}
			provinceNames = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				provinceNames[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];

				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList
							.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					for (int k = 0; k < districtList.size(); k++) {
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList
										.get(k).getZipcode());
						zipcodeByDistrict.put(districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					districtNamesByCity.put(cityNames[j], distrinctNameArray);
				}

				cityNamesByProvince.put(provinceList.get(i).getName(),
						cityNames);
			}
		} catch (Throwable e) {
			// Any failure, including a missing asset or malformed XML, is printed and swallowed,
			// and the fields filled before it stay as they are.
			e.printStackTrace();
		}
	}

}
