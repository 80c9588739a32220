/*
 * Snapshot of a posted notification for the lock screen's list. It holds the status bar entry's
 * id, package, tag and key, the title and text, the post time already formatted as text, and an
 * optional large icon. All fields are set once in the constructor and only read afterwards.
 */
package galnolio.lockscreen.fingerprint.notification.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A posted notification as the lock screen lists it. The icon is not serialized; the entity only
 * travels inside the app through a local broadcast.
 */
public class NotificationEntity implements Serializable {

    private int id;
    private String pkg;
    private String tag;
    /**
     * The status bar key names one posted notification. The id alone can repeat across packages
     * and tags.
     */
    private String key;
    private String title;
    private String text;
    /**
     * Already formatted for display when the entity is built, so it cannot be sorted or
     * reformatted later.
     */
    private String datetime;
    /**
     * transient, so an entity that has been serialized comes back with a null icon. Readers must
     * handle a missing icon as well.
     */
    private transient Bitmap icon;

    public NotificationEntity(int id, String pkg, String tag, String key, String title, String text,
                              String datetime, Bitmap icon) {
        this.id = id;
        this.pkg = pkg;
        this.tag = tag;
        this.key = key;
        this.title = title;
        this.text = text;
        this.datetime = datetime;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDatetime() {
        return datetime;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
