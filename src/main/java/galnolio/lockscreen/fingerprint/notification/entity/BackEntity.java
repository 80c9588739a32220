package galnolio.lockscreen.fingerprint.notification.entity;

/**
 * A lock-screen background: the drawable resource id of its image.
 */
public class BackEntity {

    private int resources;

    /**
     * Takes the id as given; nothing checks that it names a drawable.
     */
    public BackEntity(int resources) {
        this.resources = resources;
    }

    public int getResources() {
        return resources;
    }
}
