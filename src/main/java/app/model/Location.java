/*
 * Holds a location's database ID and name; Location(String) leaves locationId null, and neither
 * value is checked.
 */
package app.model;

public class Location {
    private Long locationId;
    private String name;

    public Location(String name) {
        this.name = name;
    }

    public Location(Long locationId, String name) {
        this.locationId = locationId;
        this.name = name;
    }

    public Long getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

}
