/*
 * Holds one city's identity, place names, coordinates and last-update text, plus its attached
 * DayWeather, as a serializable bean. Identity rests on the integer id alone: equals and hashCode
 * read nothing else, so entries with different names but the same id count as one city in hashed
 * collections.
 */
package unnamed;

import java.io.Serializable;

public class CityEntity implements Serializable {
    /**
     * Sole key for equality and hashing; changing it on an object already stored in a HashSet or
     * HashMap leaves that object under its old hash.
     */
    private int id;
    private boolean isLocated;

    private String cityName;
    /**
     * Latitude and longitude are kept as text and never parsed here.
     */
    private String cityLatitude;
    private String cityLongitude;
    private String regionName;
    private String countryName;
    private String lastUpdateInfo;

    private DayWeather dayWeather;

    public void setId(int id) {
        this.id = id;
    }

    public void setDayWeather(DayWeather dayWeather) {
        this.dayWeather = dayWeather;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLocated(boolean isLocated) {
        this.isLocated = isLocated;
    }

    public boolean isLocated() {
        return isLocated;
    }

    public int getId() {
        return id;
    }

    public void setCityLatitude(String cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityLongitude(String cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public String getCityLatitude() {
        return cityLatitude;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCityLongitude() {
        return cityLongitude;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setLastUpdateInfo(String lastUpdateInfo) {
        this.lastUpdateInfo = lastUpdateInfo;
    }

    public String getCountryName() {
        return countryName;
    }

    @Override
    public Object clone(){
        return this;
    }
    /**
     * 这里采用id来区分城市
     * */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a CityEntity,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        CityEntity that = (CityEntity) o;

        return id == that.id;

    }

    public DayWeather getDayWeather() {
        return dayWeather;
    }

    @Override
    public int hashCode() {
        // Matches equals because both use only id; hashValues(id) gives 31 + id, so id 7 hashes to
        // 38.
        return hashValues(id);
    }

    public String getLastUpdateInfo() {
        return lastUpdateInfo;
    }

    @Override
    public String toString() {
        return "CityEntity{" +
                "id=" + id +
                ", isLocated=" + isLocated +
                ", cityName='" + cityName + '\'' +
                ", cityLatitude='" + cityLatitude + '\'' +
                ", cityLongitude='" + cityLongitude + '\'' +
                ", regionName='" + regionName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", lastUpdateInfo='" + lastUpdateInfo + '\'' +
                ", dayWeather=" + dayWeather +
                '}';
    }

    /**
     * Starts at 1, multiplies by 31 and adds each element's hash, counting a null element as 0; a
     * null array gives 0 and an empty one gives 1. Example: values (7, null) give 31 * (31 + 7) +
     * 0 = 1178.
     */
    public static int hashValues(Object... values) {
        int hash = 1;
        if (values == null) {
            return 0;
        }
        for (Object value : values) {
            hash = 31 * hash + ((value == null) ? 0 : value.hashCode());
        }
        return hash;
    }
}
