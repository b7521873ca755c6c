/*
 * Holds one fix together with an optional Address and text fields for its parts. The Location is
 * fixed at construction. LocationFetcher treats a non-null address as a complete result, which
 * stops the other source's fix from being reported. The text fields can only be set.
 */
package unnamed;

import android.location.Address;
import android.location.Location;

public class LocationInfo {
    private Address address;
    private String city;
    private String district;
    private String street;
    private String detail;
    private String province;
    private Location location;

    public LocationInfo(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public Address getAddress() {
        return address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
