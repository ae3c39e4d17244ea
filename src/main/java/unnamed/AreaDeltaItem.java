/*
 * Immutable record of one area entry in a delta: identity, naming, icons, links, a bounding box
 * given by four edges, GeoJSON, and update and deletion timestamps. equals and hashCode cover the
 * same fifteen fields, so equal records hash alike, and toString prints them all in declaration
 * order.
 */
package unnamed;

public final class AreaDeltaItem {
    public final long id;
    public final String name;
    public final String type;
    public final String urlAlias;
    public final String icon;
    public final String iconWide;
    public final String websiteUrl;
    public final String description;
    /**
     * Bounding box edges are boxed Doubles, so each may be null; hashCode counts a null edge as 0.
     */
    public final Double bboxWest;
    public final Double bboxSouth;
    public final Double bboxEast;
    public final Double bboxNorth;
    public final String geoJson;
    public final String updatedAt;
    public final String deletedAt;

    /**
     * Stores the arguments as given with no checks; name, type, urlAlias, websiteUrl and updatedAt
     * must be non-null for equals to compare this record without a NullPointerException.
     */
    public AreaDeltaItem(final long id, final String name, final String type, final String urlAlias, final String icon, final String iconWide, final String websiteUrl, final String description, final Double bboxWest, final Double bboxSouth, final Double bboxEast, final Double bboxNorth, final String geoJson, final String updatedAt, final String deletedAt) {
        super();
        this.id = id;
        this.name = name;
        this.type = type;
        this.urlAlias = urlAlias;
        this.icon = icon;
        this.iconWide = iconWide;
        this.websiteUrl = websiteUrl;
        this.description = description;
        this.bboxWest = bboxWest;
        this.bboxSouth = bboxSouth;
        this.bboxEast = bboxEast;
        this.bboxNorth = bboxNorth;
        this.geoJson = geoJson;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    @Override
    public final boolean equals(final Object other) {
        // The same reference is equal at once; otherwise every field must match, with the five
        // required strings compared by equals and the rest, which may be null, through
        // StatementBinder.areEqual.
        if(this != other) {
            if(other instanceof AreaDeltaItem) {
                final AreaDeltaItem item = (AreaDeltaItem) other;
                if(this.id == item.id && this.name.equals(item.name) && this.type.equals(item.type) && this.urlAlias.equals(item.urlAlias) && StatementBinder.areEqual(this.icon, item.icon) && StatementBinder.areEqual(this.iconWide, item.iconWide) && this.websiteUrl.equals(item.websiteUrl) && StatementBinder.areEqual(this.description, item.description) && StatementBinder.areEqual(this.bboxWest, item.bboxWest) && StatementBinder.areEqual(this.bboxSouth, item.bboxSouth) && StatementBinder.areEqual(this.bboxEast, item.bboxEast) && StatementBinder.areEqual(this.bboxNorth, item.bboxNorth) && StatementBinder.areEqual(this.geoJson, item.geoJson) && this.updatedAt.equals(item.updatedAt) && StatementBinder.areEqual(this.deletedAt, item.deletedAt)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes are chained with multiplier 31, starting from the id; each inline step adds the
        // field's hash, or 0 for null, then multiplies by 31, and deletedAt is added last without
        // a multiply. Example: id 1 starts the chain at 31.
        final int idHash = Long.hashCode(this.id) * 31;
        final int nameHash = DataClassUtils.hashField(this.name, idHash, 31);
        final int typeHash = DataClassUtils.hashField(this.type, nameHash, 31);
        final int urlAliasHash = DataClassUtils.hashField(this.urlAlias, typeHash, 31);
        final int iconHash = (urlAliasHash + ((this.icon == null) ? 0 : this.icon.hashCode())) * 31;
        final int iconWideHash = (iconHash + ((this.iconWide == null) ? 0 : this.iconWide.hashCode())) * 31;
        final int websiteUrlHash = DataClassUtils.hashField(this.websiteUrl, iconWideHash, 31);
        final int descriptionHash = (websiteUrlHash + ((this.description == null) ? 0 : this.description.hashCode())) * 31;
        final int bboxWestHash = (descriptionHash + ((this.bboxWest == null) ? 0 : this.bboxWest.hashCode())) * 31;
        final int bboxSouthHash = (bboxWestHash + ((this.bboxSouth == null) ? 0 : this.bboxSouth.hashCode())) * 31;
        final int bboxEastHash = (bboxSouthHash + ((this.bboxEast == null) ? 0 : this.bboxEast.hashCode())) * 31;
        final int bboxNorthHash = (bboxEastHash + ((this.bboxNorth == null) ? 0 : this.bboxNorth.hashCode())) * 31;
        final int geoJsonHash = (bboxNorthHash + ((this.geoJson == null) ? 0 : this.geoJson.hashCode())) * 31;
        final int updatedAtHash = DataClassUtils.hashField(this.updatedAt, geoJsonHash, 31);
        return updatedAtHash + ((this.deletedAt == null) ? 0 : this.deletedAt.hashCode());
    }

    @Override
    public final String toString() {
        // The printed label is GetAreasDeltaItem rather than the class name; each appendPairs call
        // is given two label and value pairs, and null fields print as "null".
        final StringBuilder sb = new StringBuilder("GetAreasDeltaItem(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        DataClassUtils.appendPairs(sb, ", type=", this.type, ", urlAlias=", this.urlAlias);
        DataClassUtils.appendPairs(sb, ", icon=", this.icon, ", iconWide=", this.iconWide);
        DataClassUtils.appendPairs(sb, ", websiteUrl=", this.websiteUrl, ", description=", this.description);
        sb.append(", bboxWest=");
        sb.append(this.bboxWest);
        sb.append(", bboxSouth=");
        sb.append(this.bboxSouth);
        sb.append(", bboxEast=");
        sb.append(this.bboxEast);
        sb.append(", bboxNorth=");
        sb.append(this.bboxNorth);
        DataClassUtils.appendPairs(sb, ", geoJson=", this.geoJson, ", updatedAt=", this.updatedAt);
        sb.append(", deletedAt=");
        sb.append(this.deletedAt);
        sb.append(')');
        return sb.toString();
    }
}
