/*
 * Holds a province name with its cities and each city's areas, the nesting shown in the sample
 * comment. It exposes the name to the pickerview library through IPickerViewData.
 */
package zhwl.com.simplsale1.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    /**
     * name : 省份
     * city : [{"name":"北京市","area":["东城区","西城区","崇文区","昌平区"]},{"name":"广州市","area":["白云区","天河区","海珠区"]},{"name":"石家庄市","area":["长安区","桥东区","桥西区","新华区","无极县","藁城市"]}]
     */

    public String name;
    /**
     * The field is named city to match the key in the sample data, while its accessors are named
     * getCityList and setCityList.
     */
    public List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> cityList) {
        this.city = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The picker shows this province name as the label for each entry.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {
        /**
         * name : 北京市
         * area : ["东城区","西城区","崇文区","昌平区"]
         */

        public String name;
        public List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
