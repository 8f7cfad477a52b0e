package app.galrerex.ui;

/**
 * One row of any list screen. The parsers fill the public fields; the getters are the names the
 * adapters read the same fields under.
 */
public final class ListItem {
    public String id;
    public String title;
    public String imageUrl;
    public String description;
    public String categoryName;
    public String companyCount;
    public String price;
    public String wholesalePrice;
    public String fromTo;
    public String promotionName;
    public String promoId;
    public String partnerId;
    public String deadline;
    public double distance;

    public ListItem() {
    }

    /** The second text is the row's description line (an id, a price or a distance text). */
    public ListItem(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getName() { return title; }
    public String getImageUrl() { return imageUrl; }
    public String getPictureUrl() { return imageUrl; }
    public String getLocationImageUrl() { return imageUrl; }
    public String getDescription() { return description; }
    public String getShortDescription() { return description; }
    public String getDetails() { return description; }
    public String getCompaniesCount() { return companyCount; }
    public double getDistance() { return distance; }
}
