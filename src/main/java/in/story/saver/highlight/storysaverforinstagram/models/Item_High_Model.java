/*
 * Holds one highlight entry: its id, title, owning user and a cover image. The cover is reached
 * through two nested holders, Cover_media and then Cropped_image_version, which carries the url,
 * height and width. Fields are public and also exposed through getters, with setters for some
 * fields.
 */
package in.story.saver.highlight.storysaverforinstagram.models;

import in.story.saver.highlight.storysaverforinstagram.adapters.User_Story_Model;

public class Item_High_Model {
    public Cover_media cover_media;
    public String id;
    public String title;
    public User_Story_Model user;
    /**
     * Starts at 0, and nothing in this class changes it, so getDisplay_type returns 0 unless the
     * field is set from outside.
     */
    private int display_type = 0;

    /**
     * cropped_image_version stays null until assigned, so callers of getCropped_image_version
     * should expect null.
     */
    public static class Cover_media {
        public Cropped_image_version cropped_image_version;

        public Cropped_image_version getCropped_image_version() {
            return cropped_image_version;
        }
    }

    public static class Cropped_image_version {
        public int height;
        public String url;
        public int width;

        public String getUrl() {
            return this.url;
        }

        public int getHeight() {
            return this.height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return this.width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public User_Story_Model getUser() {
        return this.user;
    }

    public void setUser(User_Story_Model user) {
        this.user = user;
    }

    public Cover_media getCover_media() {
        return this.cover_media;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDisplay_type() {
        return this.display_type;
    }
}
