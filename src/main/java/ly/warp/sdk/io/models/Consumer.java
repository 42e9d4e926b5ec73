package ly.warp.sdk.io.models;

/**
 * The user: first and last name, and the URL of their photo.
 */
public class Consumer {

    /**
     * The wallet shows its default photo when imageUrl is empty or is the text "null".
     */
    private final String firstName, lastName, imageUrl;

    public Consumer(String firstName, String lastName, String imageUrl) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.imageUrl = imageUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
