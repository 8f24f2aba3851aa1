/*
 * Static fields hold one user's id, name and picture URL, shared by all code without an instance.
 */
package in.story.saver.highlight.storysaverforinstagram.models;

public class User_Login_Model {
    public static String profile_pic_url;
    public static String user_id;
    public static String username;
}
