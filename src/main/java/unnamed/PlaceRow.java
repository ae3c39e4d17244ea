/*
 * Holds every column of a stored place. The constructor passes latitude, longitude and name up to
 * Place and also keeps its own lat, lon and name, so both sets hold the same values. Link columns
 * accept any object and go through Url.text, so callers may pass parsed URLs or plain strings and
 * the fields still hold Strings.
 */
package unnamed;

import com.google.gson.JsonElement;

import java.time.ZonedDateTime;

/**
 * One row of the place table (a Place: latitude, longitude, name). URL fields are kept as text,
 * whether given parsed or as text.
 */
public final class PlaceRow extends Place {
    public final long id;
    /**
     * PlaceRowMapper fills this from an integer column, where any nonzero value means true.
     */
    public final boolean bundled;
    public final ZonedDateTime updatedAt;
    public final double lat;
    public final double lon;
    public final String icon;
    public final String name;
    /**
     * localizedName and localizedOpeningHours stay as raw JSON, left for the reader to interpret.
     * Each is null when its column was null.
     */
    public final JsonElement localizedName;
    public final ZonedDateTime verifiedAt;
    public final String address;
    public final String openingHours;
    public final JsonElement localizedOpeningHours;
    public final String phone;
    public final String website;
    public final String email;
    public final String twitter;
    public final String facebook;
    public final String instagram;
    public final String line;
    public final String requiredAppUrl;
    public final ZonedDateTime boostedUntil;
    /**
     * comments is a boxed Long, so null means no count was stored, which is not the same as zero.
     */
    public final Long comments;
    public final String telegram;
    public final String osmId;
    /**
     * deletedAt, like verifiedAt and boostedUntil, is null when its column is empty.
     */
    public final ZonedDateTime deletedAt;

    public PlaceRow(long id, boolean bundled, ZonedDateTime updatedAt, double lat, double lon, String icon, String name,
                    JsonElement localizedName, ZonedDateTime verifiedAt, String address, String openingHours,
                    JsonElement localizedOpeningHours, String phone, Object website, String email, Object twitter,
                    Object facebook, Object instagram, Object line, Object requiredAppUrl, ZonedDateTime boostedUntil,
                    Long comments, Object telegram, String osmId, ZonedDateTime deletedAt) {
        // Place receives the same lat, lon and name, so code that handles a plain Place sees this
        // row's position and name.
        super(lat, lon, name);
        this.id = id;
        this.bundled = bundled;
        this.updatedAt = updatedAt;
        this.lat = lat;
        this.lon = lon;
        this.icon = icon;
        this.name = name;
        this.localizedName = localizedName;
        this.verifiedAt = verifiedAt;
        this.address = address;
        this.openingHours = openingHours;
        this.localizedOpeningHours = localizedOpeningHours;
        this.phone = phone;
        // Url.text turns whatever form the link arrived in into text, so the field stays a String
        // whatever the caller passed.
        this.website = Url.text(website);
        this.email = email;
        this.twitter = Url.text(twitter);
        this.facebook = Url.text(facebook);
        this.instagram = Url.text(instagram);
        this.line = Url.text(line);
        this.requiredAppUrl = Url.text(requiredAppUrl);
        this.boostedUntil = boostedUntil;
        this.comments = comments;
        this.telegram = Url.text(telegram);
        this.osmId = osmId;
        this.deletedAt = deletedAt;
    }
}
