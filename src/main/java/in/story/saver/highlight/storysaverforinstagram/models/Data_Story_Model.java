/*
 * One tray entry as Gson reads it from the reels tray JSON; HomeActivity uses only its user, not
 * id or the display type.
 */
package in.story.saver.highlight.storysaverforinstagram.models;

import in.story.saver.highlight.storysaverforinstagram.adapters.User_Story_Model;

public class Data_Story_Model {
    /**
     * Public, so it can be changed directly as well as through setId.
     */
    public long id;
    /**
     * Package-private, but Gson still fills it by reflection.
     */
    User_Story_Model user;
    /**
     * Stays 0 until setType_diaplay is called; nothing here checks the range.
     */
    private int type_display = 0;

    public Data_Story_Model() {
    }

    public User_Story_Model getUser() {
        return user;
    }

    public void setUser(User_Story_Model user) {
        this.user = user;
    }

    public int getType_diaplay() {
        return this.type_display;
    }

    public void setType_diaplay(int type_display) {
        this.type_display = type_display;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
