/*
 * Holds a province, city and area selection as three indexes and three names, next to a parsed
 * tree: Result, then ProvinceItems, then ProvinceEntity, then CityBean, then area names. The
 * indexes and names have setters and are read back by the caller. The tree has getters only, so it
 * can be filled only through reflection, and any level of it may be null when unset.
 */
package com.melnono.workers.app.entity;

import java.util.List;

public class CityEntity {

    /**
     * The three indexes and the three names are independent fields, and nothing here keeps an
     * index in step with its name.
     */
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Stays null until it is populated, and getResult gives no default.
     */
    private Result result;

    public int getProvinceIndex() {
        return provinceIndex;
    }

    public void setProvinceIndex(int provinceIndex) {
        this.provinceIndex = provinceIndex;
    }

    public int getCityIndex() {
        return cityIndex;
    }

    public void setCityIndex(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    public int getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(int areaIndex) {
        this.areaIndex = areaIndex;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private ProvinceItems provinceItems;

        public ProvinceItems getProvinceItems() {
            return provinceItems;
        }
    }

    public static class ProvinceItems {

        private List<ProvinceEntity> province;

        public List<ProvinceEntity> getProvince() {
            return province;
        }
    }

    public static class ProvinceEntity {

        private String name;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {

            private String name;
            /**
             * The simple name AreaEntity here resolves to the nested ProvinceEntity.AreaEntity,
             * which has only a name, not to the package-level AreaEntity that also has an id.
             */
            private List<AreaEntity> area;

            public String getName() {
                return name;
            }

            public List<AreaEntity> getArea() {
                return area;
            }
        }

        /**
         * This class is distinct from the top-level AreaEntity in the same package and carries
         * only a name.
         */
        public static class AreaEntity {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
