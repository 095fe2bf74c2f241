// Stand-in for the CityPicker library (not served by any registry): the picker's settings.
package com.lljjcoder.citywheel;

/**
 * Settings of the picker. The app uses the defaults only: three levels, province -> city ->
 * district, titled 选择地区.
 */
public class CityConfig {

    private final String title;

    private CityConfig(Builder builder) {
        this.title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {

        private String title = "选择地区";

        public Builder() {
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
